// Stand-in for the consent SDK (not served here).
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The entry points: the consent information and the form loader. */
public class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadConsentForm(Context context,
                                       OnConsentFormLoadSuccessListener loadListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        // Always succeeds and never calls the failure listener.
        new Handler(Looper.getMainLooper()).post(
                () -> loadListener.onConsentFormLoadSuccess(new ConsentForm()));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
