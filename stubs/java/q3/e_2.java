// Replacement for a part of the media player library under its renamed names (not served here).
package q3;

/** The information of a decoded session, attached to each output. */
public class e_2 {
}
