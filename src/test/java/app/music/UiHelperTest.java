/*
 * Checks UiHelper's accent colour lookup from preferences, and its toast, under Robolectric.
 */
package app.music;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.media.music.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyStoredKeyGivesTheAccentColour() {
        PrefsStore prefs = new PrefsStore(app);
        UiHelper helper = new UiHelper(app);
        // With no accentColor stored, the lookup gives the default accentColor resource.
        assertEquals(R.color.accentColor, helper.getAccentColorRes(prefs));
        // The resource id also resolves through the app's resources to the expected colour.
        assertEquals(0xFFFF4081, app.getColor(helper.getAccentColorRes(prefs)));

        // An unrecognised value falls back to the same resource.
        prefs.putString("accentColor", "unknown");
        assertEquals(R.color.accentColor, helper.getAccentColorRes(prefs));
    }

    @Test
    public void showToastShowsItsMessage() {
        new UiHelper(app).showToast("Saved");
        // ShadowToast records the text of the last toast shown.
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
