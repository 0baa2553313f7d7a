// Stand-in for the AdMob SDK (not served here); shows nothing.
package com.google.android.gms.ads;

/**
 * Lacks AdMob's onAdClicked and onAdImpression.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
