package app.music;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.media.music.player.App;

import common.AdConstants;
import common.Callback;

import network.NetError;
import network.NetQueue;
import network.NetRequest;
import network.NetResponse;

import requests.ObjectRequest;
import requests.Queues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the remote ad configuration, keeps it in fields and persists it to preferences before
 * notifying the caller.
 */
public class AdConfigLoader implements AdConstants {

    private Context context;
    private PrefsStore prefs;

    private String adsType;
    private String keywordsYoutube;
    private String keywordsAdmob;
    public String redirectTo;
    private String admobAppId;
    private String admobOpenAds;
    private String admobBanner;
    private String admobInterstitial;
    private String applovinBanner;
    private String applovinInterstitial;
    private String fanBanner;
    private String fanInterstitial;
    private String moreApps;

    public int versionCode;

    public AdConfigLoader(Context context) {
        this.context = context;
        this.prefs = new PrefsStore(context);
    }

    /**
     * The callback runs only after a fully parsed response; network failures and parse errors are
     * dropped without calling it.
     */
    public void fetchConfig(final Callback onSuccess) {
        NetQueue queue = Queues.newQueue(App.getContext());

        NetRequest<JSONObject> request = new ObjectRequest(
                0, AdConstants.AD_CONFIG_URL, null,
                new NetResponse.SuccessListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Parse config
                            JSONArray configArray = response.getJSONArray("config");
                            // Only the first element of the config array is read; an empty array
                            // throws and nothing is persisted.
                            JSONObject configObj = configArray.getJSONObject(0);

                            adsType = configObj.getString("ads_type");
                            keywordsYoutube = configObj.getString("keywords_youtube");
                            keywordsAdmob = configObj.getString("keywords_admob");
                            // The version is sent as a string, and a non-numeric value throws
                            // NumberFormatException, which the JSONException handler below does
                            // not catch.
                            versionCode = Integer.parseInt(configObj.getString("version_code"));
                            redirectTo = configObj.getString("redirect_to");

                            // Parse ads_data
                            JSONArray adsDataArray = response.getJSONArray("ads_data");
                            JSONObject adsObj = adsDataArray.getJSONObject(0);

                            admobAppId = adsObj.getString("admob_app_id");
                            admobOpenAds = adsObj.getString("admob_open_ads");
                            admobBanner = adsObj.getString("admob_banner");
                            admobInterstitial = adsObj.getString("admob_interstitial");
                            applovinBanner = adsObj.getString("applovin_banner");
                            applovinInterstitial = adsObj.getString("applovin_interstitial");
                            fanBanner = adsObj.getString("fan_banner");
                            fanInterstitial = adsObj.getString("fan_interstitial");

                            // Parse more_app
                            JSONArray moreAppsArray = response.getJSONArray("more_app");
                            // The more_app array is kept as raw JSON text and stored under
                            // "more_data".
                            moreApps = moreAppsArray.toString();

                            // Persist config
                            persistConfig(onSuccess);

                        } catch (JSONException e) {
                            // Fields assigned before the failing key keep their new values, but
                            // nothing reaches preferences.
                            e.printStackTrace();
                        }
                    }
                },
                new NetResponse.FailureListener() {
                    @Override
                    public void onFailure(NetError error) {
                    }
                });

        if (request.getRetryPolicy() != null) {
            request.getRetryPolicy().getCurrentTimeout();
            request.getRetryPolicy().getCurrentRetryCount();
        }

        // Pending entries are cleared first so that this request is the only one left queued.
        queue.getPending().clear();
        queue.add(request);
    }

    private void persistConfig(Callback onSuccess) {
        prefs.putString("ads_type", adsType);
        prefs.putString("keywords_youtube", keywordsYoutube);
        prefs.putString("keywords_admob", keywordsAdmob);
        prefs.putInt("version_code", versionCode);
        prefs.putString("redirect_to", redirectTo);
        prefs.putString("admob_app_id", admobAppId);
        prefs.putString("admob_open_ads", admobOpenAds);
        prefs.putString("admob_banner", admobBanner);
        prefs.putString("admob_interstitial", admobInterstitial);
        prefs.putString("applovin_banner", applovinBanner);
        prefs.putString("applovin_interstitial", applovinInterstitial);
        prefs.putString("fan_banner", fanBanner);
        prefs.putString("fan_interstitial", fanInterstitial);
        prefs.putString("more_data", moreApps);

        try {
            // Both lookup failures are only logged, so the caller is still notified after the
            // preferences are written.
            App.getContext()
                    .getPackageManager()
                    .getApplicationInfo(App.getContext().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.putString("com.google.android.gms.ads.APPLICATION_ID", admobAppId);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("Ads Err", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.d("Ads Err", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        if (onSuccess != null) onSuccess.onComplete();
    }
}
