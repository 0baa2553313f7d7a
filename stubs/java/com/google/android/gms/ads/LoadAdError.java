// Stand-in for the AdMob SDK (not served here); shows nothing.
package com.google.android.gms.ads;

/**
 * Has no response info, unlike AdMob's.
 */
public class LoadAdError extends AdError {
}
