// Stand-in for the consent SDK (not served here).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/** The consent information: the first update on a device makes consent required. */
public class ConsentInformation {
    static final String STATUS_KEY = "consent_status";

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context;
    }

    /**
     * Never calls the failure listener and ignores the parameters; the SDK decides by region
     * whether consent is required.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getConsentStatus() == ConsentStatus.UNKNOWN) {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putInt(STATUS_KEY, ConsentStatus.REQUIRED).apply();
            }
            successListener.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(STATUS_KEY, ConsentStatus.UNKNOWN);
    }

    /** A form is available once an update has taken place. */
    public boolean isConsentFormAvailable() {
        return getConsentStatus() != ConsentStatus.UNKNOWN;
    }

    /**
     * Lacks NOT_REQUIRED, which is 1 in the consent SDK.
     */
    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
