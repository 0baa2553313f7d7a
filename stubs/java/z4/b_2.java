// Stand-in for the consent SDK under its renamed names (not served here).
package z4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/** A loaded consent form. */
public class b_2 {

    b_2() {
    }

    /** Obtains consent, then reports the dismissal with no error. */
    public void show(Activity activity, a_2 dismissedListener) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(c_2.STATUS_KEY, 3).apply();
        new Handler(Looper.getMainLooper()).post(() -> dismissedListener.a(null));
    }

    public interface a_2 {
        void a(e_2 error);
    }
}
