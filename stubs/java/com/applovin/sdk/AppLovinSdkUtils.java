// Stand-in for the AppLovin MAX SDK (not served here); shows nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {

    /** dp to pixels at the display density: 50 dp at density 2.0 is 100 px. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
