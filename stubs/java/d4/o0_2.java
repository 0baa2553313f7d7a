// Replacement for a part of the media player library under its renamed names (not served here).
package d4;

public final class o0_2 {

    /** Passes a value known not to be null through unchanged. */
    public static <T> T j(T value) {
        return value;
    }
}
