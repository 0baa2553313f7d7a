package app.ads;

import z4.b_2;
import z4.e_2;

class ConsentFormShowListener implements b_2.a_2 {
    final ConsentFormLoadListener loadListener;

    ConsentFormShowListener(ConsentFormLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void a(e_2 consentError) {
        // Each completed show reloads the form, repeating until the status no longer equals 2.
        loadListener.manager.showConsentForm(loadListener.activity, loadListener.callback);
    }
}
