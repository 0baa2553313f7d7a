package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import advertising.AdCallback;

import z4.c_2;
import z4.d_2;
import z4.e_2;
import z4.f_2;

public class ConsentManager {
    c_2 consentInformation;

    public ConsentManager() {

    }

    public void requestConsent(Activity activity, AdCallback callback) {
        // Started but not awaited, so the consent request below proceeds immediately.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        d_2 request = new d_2.a_2()
                .a();

        consentInformation = f_2.a(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                request,
                new c_2.b_2() {
                    @Override
                    public void a() {
                        // Consent information has been updated and can be obtained with
                        // getConsentStatus()
                        if (consentInformation.isConsentFormAvailable()) {
                            // ConsentFormShowListener also re-enters showConsentForm after each
                            // shown form.
                            showConsentForm(activity, callback);
                        } else {
                            // Unlike the error paths, this path calls the callback without a null
                            // check, so callback must not be null here.
                            callback.onFinished();
                        }
                    }
                },
                new c_2.a_2() {
                    @Override
                    public void a(e_2 consentError) {
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                });
    }

    public void showConsentForm(Activity activity, AdCallback callback) {
        f_2.b(
                activity,
                new ConsentFormLoadListener(this, activity, callback),
                new f_2.a_2() {
                    @Override
                    public void onConsentFormLoadFailure(e_2 consentError) {
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                });
    }

}
