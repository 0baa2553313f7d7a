package ui.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Wraps a context in a {@link ContextThemeWrapper} that applies the {@code materialThemeOverlay}
 * resolved for a view, then re-applies any theme set on the view itself.
 */
public class ThemeOverlayHelper {

  /**
   * Both the platform attribute and the library attribute are read so that either spelling of a
   * view's theme is found.
   */
  private static final int[] themeAttrs = new int[] {android.R.attr.theme, R.attr.theme};

  private static final int[] overlayAttrs = new int[] {R.attr.materialThemeOverlay};

  private static int resolveThemeOverlay(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
    int androidThemeId = a.getResourceId(0, 0);
    int themeId = a.getResourceId(1, 0);
    a.recycle();
    // The platform theme attribute wins whenever both are set.
    return androidThemeId == 0 ? themeId : androidThemeId;
  }

  private static int resolveOverlayId(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int overlayId = a.getResourceId(0, 0);
    a.recycle();
    return overlayId;
  }

  /**
   * Returns the given context unchanged when no overlay resolves, or when the context already
   * wraps exactly that overlay, so repeated inflation does not stack wrappers.
   */
  public static Context wrapWithOverlay(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int overlayId = resolveOverlayId(context, attrs, defStyleAttr, defStyleRes);
    boolean wrapped = context instanceof ContextThemeWrapper
        && ((ContextThemeWrapper) context).getThemeResId() == overlayId;
    if (overlayId == 0 || wrapped) {
      return context;
    }
    Context contextWrapper = new ContextThemeWrapper(context, overlayId);

    // The view's own theme is read from the original context
    int themeId = resolveThemeOverlay(context, attrs);
    if (themeId != 0) {
      // Forced so that values from the view's own theme override the same attributes set by the
      // overlay.
      contextWrapper.getTheme().applyStyle(themeId, /* force= */ true);
    }

    return contextWrapper;
  }
}
