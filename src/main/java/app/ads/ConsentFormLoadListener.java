/*
 * Receives a loaded consent form and either shows it or finishes the caller's callback, depending
 * on the consent status held by the ConsentManager. It keeps the manager, activity and callback so
 * that the dismiss listener it creates can reload the form with the same values.
 */
package app.ads;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import advertising.AdCallback;

class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    final ConsentManager manager;
    final Activity activity;
    final AdCallback callback;

    ConsentFormLoadListener(ConsentManager manager, Activity activity, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // The form is shown only while consent is required. Otherwise consent is settled and the
        // callback is called.
        if (manager.consentInformation.getConsentStatus()
                == ConsentInformation.ConsentStatus.REQUIRED) {
            // Showing hands control to the dismiss listener, which loads the form again through
            // the manager.
            consentForm.show(activity, new ConsentFormShowListener(this));
        } else if (callback != null) {
            callback.onFinished();
        }
    }
}
