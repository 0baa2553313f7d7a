/*
 * Wraps a Context to show short toasts and to map the stored accentColor preference to a colour
 * resource; every value, including a missing one, maps to R.color.accentColor.
 */
package app.music;

import android.content.Context;
import android.widget.Toast;

import com.media.music.player.R;

public class UiHelper {

    private Context context;

    public UiHelper(Context context) {
        this.context = context;
    }

        public int getAccentColorRes(PrefsStore prefs) {
            String accentKey = prefs.getString("accentColor", "accent");
            switch (accentKey) {
                case "accent":
                default:
                    return R.color.accentColor;
            }
        }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
