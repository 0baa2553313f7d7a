// Stand-in for the AdMob SDK (not served here); shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain View that keeps its unit id, size and request. */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Stores the request and loads nothing, unlike AdMob.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
