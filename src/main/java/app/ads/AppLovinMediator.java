package app.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import advertising.AdCallback;
import advertising.AdMediator;

public class AppLovinMediator implements AdMediator {
    private Activity activity;

    public AppLovinMediator(Activity activity) {
        this.activity = activity;
        // The mediation provider is set before initializeSdk. Later loads do not wait for
        // initialization to finish.
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
    }

    private MaxAdView bannerView;
    private MaxInterstitialAd interstitialAd ;

    public void loadBanner(Activity activity, FrameLayout bannerLayout) {
        bannerView = new MaxAdView( APPLOVIN_BANNER_ID, activity );

        // Stretch to the width of the screen for banners to be fully functional
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Get the adaptive banner height.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize( activity ).getHeight();
        // Converts the adaptive height from dp to pixels: at density 2.0 a 50 dp height becomes
        // 100 px.
        int heightPx = AppLovinSdkUtils.dpToPx( activity, heightDp );

        bannerView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );

        // Set background or background color for banners to be fully functional
        bannerView.setExtraParameter( "adaptive_banner", "true" );
        bannerView.setBackgroundColor( Color.TRANSPARENT );

        // Add MaxAdView to the layout.
        bannerLayout.addView( bannerView );

        // Load the ad.
        bannerView.loadAd();
    }

    public void loadInterstitial(Activity activity) {
        // Each call replaces the previous ad object and its listener.
        interstitialAd = new MaxInterstitialAd(APPLOVIN_INTERSTITIAL_ID, activity );
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                // A load may fail before any callback has been set.
                if (dismissCallback != null) {
                    dismissCallback.onFinished();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Fires only after showAd, which runs after showInterstitial has set
                // dismissCallback, so it is not null here.
                dismissCallback.onFinished();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                dismissCallback.onFinished();
            }

        });
        interstitialAd.loadAd();


    }


    /**
     * All listener events share one callback, and every showInterstitial call replaces it; one
     * that finished without a ready ad is dropped.
     */
    private AdCallback dismissCallback;
    public void showInterstitial(Activity activity, AdCallback callback) {
        dismissCallback = callback;

        // loadInterstitial must have been called before, or interstitialAd is null.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            dismissCallback.onFinished();
            // Finished once: a failure of a load in flight or of the one below finds no callback.
            dismissCallback = null;
            // Start loading the ad for next time
            loadInterstitial(activity);
        }
    }
}
