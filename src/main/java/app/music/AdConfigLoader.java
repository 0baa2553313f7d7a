/*
 * Fetches the ad configuration JSON from the backend with Volley, copies the first element of its
 * config and ads_data arrays plus the whole more_app array into fields, then writes them to
 * preferences through PrefsStore and calls the caller's callback. fetchConfig starts the request,
 * and persistConfig runs only from the response listener once every field has parsed. A
 * JSONException or a network error therefore leaves the stored values untouched and the callback
 * uncalled. The public redirectTo and versionCode fields can be read once a response has been
 * handled.
 */
package app.music;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.media.music.player.App;

import common.AdConstants;
import common.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigLoader implements AdConstants {

    private Context context;
    /**
     * Writes go to the default shared preferences, the same store MusicRepository reads through
     * its own PrefsStore.
     */
    private PrefsStore prefs;

    private String adsType;
    private String keywordsYoutube;
    private String keywordsAdmob;
    /**
     * Set from the config object's redirect_to when a response is handled; null until then.
     */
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

    /**
     * Parsed from the string field version_code, so a JSON value such as "42" becomes 42;
     * non-numeric text raises NumberFormatException, which is not a JSONException.
     */
    public int versionCode;

    public AdConfigLoader(Context context) {
        this.context = context;
        this.prefs = new PrefsStore(context);
    }

    /**
     * Asynchronous: returns right after queuing, and onSuccess runs later on Volley's delivery
     * thread (the main thread by default) only when the whole response parses. A new request queue
     * is created on every call.
     */
    public void fetchConfig(final Callback onSuccess) {
        RequestQueue queue = Volley.newRequestQueue(App.getContext());

        Request<JSONObject> request = new JsonObjectRequest(
                Request.Method.GET, AdConstants.AD_CONFIG_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Parse config
                            JSONArray configArray = response.getJSONArray("config");
                            // Only index 0 is read and extra entries are ignored; an empty array
                            // throws JSONException, which stops parsing before anything is stored.
                            JSONObject configObj = configArray.getJSONObject(0);

                            // getString throws when a key is missing, so every key read here must
                            // be present.
                            adsType = configObj.getString("ads_type");
                            keywordsYoutube = configObj.getString("keywords_youtube");
                            keywordsAdmob = configObj.getString("keywords_admob");
                            versionCode = Integer.parseInt(configObj.getString("version_code"));
                            redirectTo = configObj.getString("redirect_to");

                            // Parse ads_data
                            JSONArray adsDataArray = response.getJSONArray("ads_data");
                            // Same rule as the config array: only the first object is used and
                            // each ad key below must exist.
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
                            // The more_app array is kept as its JSON text, not parsed, and is
                            // stored under the key more_data.
                            moreApps = moreAppsArray.toString();

                            // Persist config
                            persistConfig(onSuccess);

                        } catch (JSONException e) {
                            // Fields parsed before the failure stay set in memory, but neither the
                            // preferences nor the callback are touched.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network and HTTP errors do nothing, so the callback is not called and
                    // earlier stored values remain.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        if (request.getRetryPolicy() != null) {
            request.getRetryPolicy().getCurrentTimeout();
            request.getRetryPolicy().getCurrentRetryCount();
        }

        // The cache is cleared first, so the config always comes from the backend.
        queue.getCache().clear();
        queue.add(request);
    }

    /**
     * Each value gets its own editor and apply() call; the key names here are the ones readers
     * must use.
     */
    private void persistConfig(Callback onSuccess) {
        prefs.putString("ads_type", adsType);
        prefs.putString("keywords_youtube", keywordsYoutube);
        prefs.putString("keywords_admob", keywordsAdmob);
        // The only value stored as an int; the rest are strings.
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
            // Puts the fetched AdMob app id into the meta-data bundle returned by PackageManager
            // for this package; a failed lookup or a null metaData is only logged.
            App.getContext()
                    .getPackageManager()
                    .getApplicationInfo(App.getContext().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.putString("com.google.android.gms.ads.APPLICATION_ID", admobAppId);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("Ads Err", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.d("Ads Err", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        // Reached even when the meta-data step failed, because both exceptions are caught above.
        if (onSuccess != null) onSuccess.onComplete();
    }
}
