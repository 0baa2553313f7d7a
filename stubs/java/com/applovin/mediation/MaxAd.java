// Stand-in for the AppLovin MAX SDK (not served here); shows nothing.
package com.applovin.mediation;

/**
 * Declares no methods, unlike AppLovin's MaxAd.
 */
public interface MaxAd {
}
