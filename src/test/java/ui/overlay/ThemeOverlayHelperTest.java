/*
 * Checks ThemeOverlayHelper.wrapWithOverlay under Robolectric by reading colorBackground from the
 * theme of the returned context. A materialThemeOverlay attribute must give a ContextThemeWrapper
 * that carries the dark overlay, and wrapping that result again must return it unchanged. An
 * android:theme in the same attributes must win over the overlay, and attributes with no overlay
 * must return the given context itself.
 */
package ui.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayHelperTest {
    private static final String DARK = "@android:style/ThemeOverlay.Material.Dark";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Resolves the attribute through the whole theme, following references, and returns the raw
     * colour int; if the attribute does not resolve, data stays at 0.
     */
    private static int background(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    @Test
    public void overlayIsWrappedOnceAndTheViewThemeWins() {
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, DARK).build();
        Context wrapped = ThemeOverlayHelper.wrapWithOverlay(app, overlay, 0, 0);
        assertTrue(wrapped instanceof ContextThemeWrapper);
        assertEquals(0xFF303030, background(wrapped));
        // assertSame rather than assertEquals: wrapping a context that is already wrapped must not
        // stack a second wrapper.
        assertSame(wrapped, ThemeOverlayHelper.wrapWithOverlay(wrapped, overlay, 0, 0));

        AttributeSet overlayAndTheme = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, DARK)
                .addAttribute(android.R.attr.theme, "@android:style/ThemeOverlay.Material.Light")
                .build();
        // The light background expected here shows that the android:theme applies on top of the
        // dark overlay.
        assertEquals(0xFFFAFAFA,
                background(ThemeOverlayHelper.wrapWithOverlay(app, overlayAndTheme, 0, 0)));
    }

    @Test
    public void noOverlayGivesTheSameContext() {
        AttributeSet none = Robolectric.buildAttributeSet().build();
        assertSame(app, ThemeOverlayHelper.wrapWithOverlay(app, none, 0, 0));
    }
}
