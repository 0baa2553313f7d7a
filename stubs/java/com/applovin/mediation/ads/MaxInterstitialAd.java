// Stand-in for the AppLovin MAX SDK (not served here); shows nothing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/** A load always succeeds; showing reports displayed, then hidden. */
public class MaxInterstitialAd implements MaxAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            ready = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        mainHandler.post(() -> {
            listener.onAdDisplayed(this);
            listener.onAdHidden(this);
        });
    }
}
