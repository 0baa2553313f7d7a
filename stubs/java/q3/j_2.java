// Replacement for a part of the media player library under its renamed names (not served here).
package q3;

/** An output buffer, released through n() once its content has been used. */
public abstract class j_2 extends a_2 {
    public long timeUs;
    public e_2 info;
    public long subsampleOffsetUs;

    /** Sets the content: its time, the session info and the subsample offset. */
    public void o(long timeUs, e_2 info, long subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.info = info;
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    public abstract void n();

    @Override
    public void f() {
        super.f();
        timeUs = 0;
        info = null;
        subsampleOffsetUs = 0;
    }
}
