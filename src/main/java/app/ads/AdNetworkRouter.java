/*
 * Picks an ad mediator by a network code string: "1" for AdMob, "2" for AppLovin and "3" for
 * Facebook. It forwards banner, interstitial load and show calls to that mediator. Mediators are
 * kept in fields, so a show call reaches the one built by an earlier load call. Code "0" in
 * showInterstitial only finishes the callback.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import advertising.AdCallback;

public class AdNetworkRouter {
    Activity activity;

    public AdNetworkRouter(Activity activity) {
        this.activity = activity;
    }

    //Mediators
    AdMobMediator adMobMediator;
    AppLovinMediator appLovinMediator;
    FacebookMediator facebookMediator;


    public void createInterstitial (String network) {
        switch(network) {
            case "1":
                adMobMediator = new AdMobMediator(activity);
                adMobMediator.loadInterstitial(activity);

                break;
            case "2":
                // Unlike the other cases, this one creates no mediator. It uses the one built by
                // loadBanner with code "2", so that call must come first.
                appLovinMediator.loadInterstitial(activity);
                break;
            case "3":
                facebookMediator = new FacebookMediator();
                facebookMediator.createInterstitial(activity);
                break;
        }
    }

    public void loadBanner(String network, FrameLayout frameLayout) {
        switch(network) {
            case "1":
                adMobMediator = new AdMobMediator(activity);
                adMobMediator.loadBanner(activity, frameLayout);

                break;
            case "2":
                appLovinMediator = new AppLovinMediator(activity);
                appLovinMediator.loadBanner(activity, frameLayout);

                break;
            case "3":
                facebookMediator = new FacebookMediator();
                facebookMediator.loadBanner(activity, frameLayout);

                break;
        }
    }

    public void showInterstitial(String network, AdCallback callback) {
        // A code not listed matches no case, so nothing runs and the callback is not called.
        switch(network) {
            case "1":
                adMobMediator.showInterstitial(activity, callback);
                break;
            case "2":
                appLovinMediator.showInterstitial(activity, callback);
                break;
            case "3":
                facebookMediator.loadInterstitialAd(callback);
                break;
            case "0":
                callback.onFinished();
        }
    }
}
