// Replacement for a part of the media player library under its renamed names (not served here).
package q3;

/** A buffer's flags: 4 is end of stream, Integer.MIN_VALUE decode-only. */
public abstract class a_2 {
    private int flags;

    /** Adds a flag. */
    public final void e(int flag) {
        flags |= flag;
    }

    /** Whether the buffer is decode-only. */
    public final boolean j() {
        return (flags & Integer.MIN_VALUE) != 0;
    }

    /** Whether the buffer marks the end of the stream. */
    public final boolean k() {
        return (flags & 4) != 0;
    }

    /** Clears the buffer. */
    public void f() {
        flags = 0;
    }
}
