// Stand-in for the AppLovin MAX SDK (not served here); shows nothing.
package com.applovin.mediation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(50);

    private final int heightDp;

    private MaxAdFormat(int heightDp) {
        this.heightDp = heightDp;
    }

    /** The screen's width and this format's height, in dp. */
    public Size getAdaptiveSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The height stays at 50 here; AppLovin adapts it to the width.
        return new Size((int) (metrics.widthPixels / metrics.density), heightDp);
    }
}
