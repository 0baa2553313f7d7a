// Stand-in for the consent SDK under its renamed names (not served here).
package z4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * The consent information. Status 0 unknown, 1 not required, 2 required, 3 obtained: the first
 * update on a device makes consent required.
 */
public class c_2 {
    static final String STATUS_KEY = "consent_status";

    private final Context context;

    c_2(Context context) {
        this.context = context;
    }

    public void requestConsentInfoUpdate(Activity activity, d_2 parameters,
                                         b_2 successListener, a_2 failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getConsentStatus() == 0) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(STATUS_KEY, 2).apply();
            }
            successListener.a();
        });
    }

    public int getConsentStatus() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(STATUS_KEY, 0);
    }

    /** A form is available once an update has taken place. */
    public boolean isConsentFormAvailable() {
        return getConsentStatus() != 0;
    }

    public interface b_2 {
        void a();
    }

    public interface a_2 {
        void a(e_2 error);
    }
}
