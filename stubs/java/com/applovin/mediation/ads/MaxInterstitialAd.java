// Stand-in for the AppLovin MAX SDK (not served here); shows nothing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** A load succeeds while a network is connected; showing reports displayed, then hidden. */
public class MaxInterstitialAd implements MaxAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches nothing, unlike AppLovin: connectivity at the time of the call alone decides which
     * result is posted.
     */
    public void loadAd() {
        NetworkInfo network =
                activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        mainHandler.post(() -> {
            ready = online;
            if (online) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() {});
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows no screen, unlike AppLovin, and posts displayed then hidden even if no load succeeded.
     */
    public void showAd() {
        ready = false;
        mainHandler.post(() -> {
            listener.onAdDisplayed(this);
            listener.onAdHidden(this);
        });
    }
}
