// Stand-in for the consent SDK under its renamed names (not served here).
package z4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The entry points: the consent information and the form loader. */
public class f_2 {

    public static c_2 a(Context context) {
        return new c_2(context.getApplicationContext());
    }

    public static void b(Activity activity, b_2 loadListener, a_2 failureListener) {
        new Handler(Looper.getMainLooper()).post(
                () -> loadListener.onConsentFormLoadSuccess(new z4.b_2()));
    }

    public interface b_2 {
        void onConsentFormLoadSuccess(z4.b_2 consentForm);
    }

    public interface a_2 {
        void onConsentFormLoadFailure(e_2 error);
    }
}
