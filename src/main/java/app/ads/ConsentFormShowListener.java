package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

class ConsentFormShowListener implements ConsentForm.OnConsentFormDismissedListener {
    final ConsentFormLoadListener loadListener;

    ConsentFormShowListener(ConsentFormLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onConsentFormDismissed(FormError consentError) {
        // Each completed show reloads the form, repeating until consent is no longer required.
        loadListener.manager.showConsentForm(loadListener.activity, loadListener.callback);
    }
}
