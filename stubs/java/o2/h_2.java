// Replacement for a part of the media player library under its renamed names (not served here).
package o2;

public interface h_2 {

    /** The owner that a released output buffer goes back to. */
    interface a_2<T> {
        void a(T buffer);
    }
}
