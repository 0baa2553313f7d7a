// Replacement for a part of the media player library under its renamed names (not served here).
package q3;

/** An input buffer; e is its time in microseconds. */
public class i_2 extends a_2 {
    public long e;

    @Override
    public void f() {
        super.f();
        e = 0;
    }
}
