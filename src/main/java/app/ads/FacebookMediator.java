/*
 * Shows Audience Network banner and interstitial ads. createInterstitial only builds the
 * interstitial object, and loadInterstitialAd must come after it. That call loads the ad, shows it
 * as soon as it arrives, and finishes the callback when the ad is dismissed or fails.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import advertising.AdCallback;
import advertising.AdMediator;

public class FacebookMediator implements AdMediator {
    AdView bannerView;
    private InterstitialAd interstitialAd;

    public void createInterstitial(Activity activity) {
        AudienceNetworkAds.initialize(activity);

        interstitialAd = new InterstitialAd(activity, FACEBOOK_INTERSTITIAL_ID);
    }

    public void loadBanner(Activity activity, FrameLayout frameLayout) {
        AudienceNetworkAds.initialize(activity);

        bannerView = new AdView(activity, FACEBOOK_BANNER_ID, AdSize.BANNER_HEIGHT_50);
        // The view goes into the layout before its ad loads, so it holds its place even while
        // empty.
        frameLayout.addView(bannerView);
        bannerView.loadAd();
    }

    private InterstitialAdListener interstitialListener;
    public void loadInterstitialAd(AdCallback callback) {
        // Each call makes a new listener that captures this call's callback and replaces the
        // previous listener.
        interstitialListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            // A failed load also finishes the callback, so the caller continues without an ad.
            @Override
            public void onError(Ad ad, AdError adError) {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            // The ad is shown the moment it loads, so the caller waits through both the load and
            // the display.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build());

    }
}
