// Stand-in for the Audience Network SDK (not served here); shows nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        // Only records the call; the library starts its SDK here.
        initialized = true;
    }
}
