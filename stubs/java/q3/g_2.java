// Replacement for a part of the media player library under its renamed names (not served here).
package q3;

/** A decoder failure. */
public class g_2 extends Exception {
}
