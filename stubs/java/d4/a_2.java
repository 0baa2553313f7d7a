// Replacement for a part of the media player library under its renamed names (not served here).
package d4;

/** Argument and state checks. */
public final class a_2 {

    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void f(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
