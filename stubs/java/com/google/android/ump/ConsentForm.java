// Stand-in for the consent SDK (not served here).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/** A loaded consent form. */
public class ConsentForm {

    ConsentForm() {
    }

    /** Obtains consent, then reports the dismissal with no error. */
    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        // Marks consent as obtained without showing a form; the consent SDK records the user's
        // choice.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt(ConsentInformation.STATUS_KEY, ConsentInformation.ConsentStatus.OBTAINED)
                .apply();
        new Handler(Looper.getMainLooper()).post(
                () -> dismissedListener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
