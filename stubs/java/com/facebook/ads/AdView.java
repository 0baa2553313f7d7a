// Stand-in for the Audience Network SDK (not served here); shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain View that keeps its placement id and size. */
public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        // The stand-in serves no ad: the view stays blank.
    }
}
