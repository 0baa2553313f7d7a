package app.ads;

import android.app.Activity;

import advertising.AdCallback;

import z4.b_2;
import z4.f_2;

class ConsentFormLoadListener implements f_2.b_2 {
    final ConsentManager manager;
    final Activity activity;
    final AdCallback callback;

    ConsentFormLoadListener(ConsentManager manager, Activity activity, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadSuccess(b_2 consentForm) {
        // The form is shown only while the status equals 2. Otherwise consent is settled and the
        // callback is called.
        if (manager.consentInformation.getConsentStatus() == 2) {
            consentForm.show(activity, new ConsentFormShowListener(this));
        } else if (callback != null) {
            callback.onFinished();
        }
    }
}
