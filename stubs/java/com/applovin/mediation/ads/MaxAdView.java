// Stand-in for the AppLovin MAX SDK (not served here); shows nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

/** A plain View that keeps its unit id. */
public class MaxAdView extends View {
    private final String adUnitId;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setExtraParameter(String key, String value) {
        // The stand-in serves no ad, so no parameter changes what it shows.
    }

    public void loadAd() {
        // The stand-in serves no ad: the view stays blank.
    }
}
