/*
 * Loads and shows AdMob banner and interstitial ads for an activity. Both kinds of load build a
 * request from ten entries of the keywords array and attach an extras bundle for the AdMob
 * adapter. A banner view is added to the given layout and sized to the screen width. A loaded
 * interstitial is kept in interstitialAd until showInterstitial shows it and starts loading the
 * next one. The load callbacks and the show path share the interstitialAd field and the
 * failedLoads count.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;

import advertising.AdCallback;
import advertising.AdMediator;

public class AdMobMediator implements AdMediator {
    Activity activity;

    /**
     * Filled by splitting KEYWORDS on commas, so "a,b" gives two entries. Both request builders
     * read indexes 0 to 9, so the split needs at least ten entries. If KEYWORDS is null, the array
     * stays null.
     */
    String[] keywords;

    // Loads that failed in a row; a success starts the count again.
    private int failedLoads;

    public AdMobMediator(Activity activity) {
        this.activity = activity;
        if (KEYWORDS != null) {
            keywords = KEYWORDS.split(",");
        }
    }

    private AdView bannerView;
    private InterstitialAd interstitialAd;

    /**
     * Turns the screen width from pixels into density-independent units for the adaptive banner.
     * For example, 1080 pixels at density 2.75 gives 392.7, which the int cast cuts to 392.
     */
    private AdSize createAdSize(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float cssWidth = outMetrics.widthPixels / outMetrics.density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) cssWidth);
    }

    private void loadBannerAd(Activity activity) {
        AdRequest adRequest =
                new AdRequest.Builder().addKeyword(keywords[0]).addKeyword(keywords[1]).addKeyword(keywords[2]).addKeyword(keywords[3]).addKeyword(keywords[4]).addKeyword(keywords[5]).addKeyword(keywords[6]).addKeyword(keywords[7]).addKeyword(keywords[8]).addKeyword(keywords[9])
                        .addNetworkExtrasBundle(AdMobAdapter.class, createExtrasBundle()).build();

        AdSize adSize = createAdSize(activity);
        // Works on the view that loadBanner creates, so bannerView must exist before this runs.
        // The size is set before loadAd is called.
        bannerView.setAdSize(adSize);
        bannerView.loadAd(adRequest);
    }

    private Bundle createExtrasBundle() {
        Bundle extras = new Bundle();
        extras.putInt("rdp", 1);

        return extras;
    }

    public void loadBanner(Activity activity, FrameLayout bannerLayout) {
        // Initialization is started but not awaited. The empty listener lets the view be built and
        // its ad requested right away.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        bannerView = new AdView(activity);
        if (BANNER_AD_UNIT_ID != null) {
            bannerView.setAdUnitId(BANNER_AD_UNIT_ID);
        }
        // The view goes into the layout before its ad loads, so it holds its place even while
        // empty.
        bannerLayout.addView(bannerView);
        loadBannerAd(activity);
    }

    public void loadInterstitial(Activity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest =
                new AdRequest.Builder().addKeyword(keywords[0]).addKeyword(keywords[1]).addKeyword(keywords[2]).addKeyword(keywords[3]).addKeyword(keywords[4]).addKeyword(keywords[5]).addKeyword(keywords[6]).addKeyword(keywords[7]).addKeyword(keywords[8]).addKeyword(keywords[9])
                        .addNetworkExtrasBundle(AdMobAdapter.class, createExtrasBundle()).build();

        // The result arrives only through the callback below. Until onAdLoaded or onAdFailedToLoad
        // runs, interstitialAd keeps its earlier value.
        InterstitialAd.load(
                activity,
                INTERSTITIAL_AD_UNIT_ID,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        failedLoads = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load retries at once with a new request, three loads in a row at
                        // most; after that each show that finds no ad starts one more.
                        interstitialAd = null;
                        // The count is incremented before the test: the first failure makes it 1
                        // and retries, the second makes it 2 and retries, and the third makes it 3
                        // and stops.
                        if (++failedLoads < 3) loadInterstitial(activity);
                    }
                });
    }

    public void showInterstitial(Activity activity, AdCallback callback) {
        if (interstitialAd != null) {
            // The ad is shown through the SpecialsBridge wrapper with the given activity. The
            // content callback is attached only after this call.
            SpecialsBridge.interstitialAdShow(interstitialAd, activity);
            interstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            callback.onFinished();
                            // The field is cleared before the reload. A show request that comes
                            // while the next ad is loading then takes the else branch and finishes
                            // at once.
                            interstitialAd = null;
                            loadInterstitial(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            callback.onFinished();
                            interstitialAd = null;
                            loadInterstitial(activity);
                        }

                        // Once shown, the ad is cleared so a later show call cannot reuse it. The
                        // callback and the next load wait for dismissal or a failure to show.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            interstitialAd = null;
                        }
                    });
        } else {
            // The interstitial ad is not ready yet.
            callback.onFinished();
            // With no ready ad, the caller is released at once and a new load starts. Once
            // failedLoads has reached three, this is the only path that starts a load.
            interstitialAd = null;
            loadInterstitial(activity);
        }
    }
}
