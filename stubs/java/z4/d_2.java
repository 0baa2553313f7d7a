// Stand-in for the consent SDK under its renamed names (not served here).
package z4;

/** The parameters of a consent information update. */
public class d_2 {

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
