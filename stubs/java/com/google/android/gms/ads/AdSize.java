// Stand-in for the AdMob SDK (not served here); shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The full given width (in dp) at the standard 50 dp banner height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
                                                                          int width) {
        // AdMob picks the height from the width and the device.
        return new AdSize(width, 50);
    }
}
