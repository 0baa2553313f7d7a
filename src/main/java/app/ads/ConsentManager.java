/*
 * Gathers user consent before ads run. requestConsent starts the Mobile Ads SDK, refreshes the
 * consent information and, if a form is available, passes on to showConsentForm. showConsentForm
 * loads the form through ConsentFormLoadListener, which reads consentInformation from this object,
 * so requestConsent must set that field first. Each path that ends the flow finishes the callback.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import advertising.AdCallback;

public class ConsentManager {
    ConsentInformation consentInformation;

    public ConsentManager() {

    }

    public void requestConsent(Activity activity, AdCallback callback) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        ConsentRequestParameters request = new ConsentRequestParameters.Builder()
                .build();

        // Kept in a field because the form listeners check its status after each load.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                request,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // Consent information has been updated and can be obtained with
                        // getConsentStatus()
                        if (consentInformation.isConsentFormAvailable()) {
                            // From here, the load, show and dismiss listeners repeat until consent
                            // is no longer required or a form load fails.
                            showConsentForm(activity, callback);
                        } else {
                            callback.onFinished();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError consentError) {
                        // A failed update still ends the flow, so the caller is not left waiting.
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                });
    }

    public void showConsentForm(Activity activity, AdCallback callback) {
        UserMessagingPlatform.loadConsentForm(
                activity,
                new ConsentFormLoadListener(this, activity, callback),
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError consentError) {
                        // A form that cannot load ends the loop and finishes the callback, as a
                        // failed update does.
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                });
    }

}
