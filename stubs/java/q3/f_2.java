// Replacement for a part of the media player library under its renamed names (not served here).
package q3;

/** A decoder: input buffers are dequeued with c() and queued with d(); outputs come from b(). */
public interface f_2 {

    /** Sets the playback position, in microseconds. */
    void a(long positionUs);

    i_2 c() throws g_2;

    void d(i_2 inputBuffer) throws g_2;

    j_2 b() throws g_2;

    void flush();

    void release();
}
