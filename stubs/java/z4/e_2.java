// Stand-in for the consent SDK under its renamed names (not served here).
package z4;

/** A consent form error. */
public class e_2 {
}
