// Stand-in for the AdMob SDK (not served here); shows nothing.
package com.google.ads.mediation.admob;

/** The adapter class that keys a request's network extras. */
public class AdMobAdapter {
}
