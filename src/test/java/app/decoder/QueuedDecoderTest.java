/*
 * Tests QueuedDecoder through RecordingDecoder, which records each input it decodes and serves one
 * fixed Subtitle as session info. Each test dequeues input buffers, stamps a time and a flag,
 * queues them, then moves the position with setPositionUs and reads outputs. Only inputs whose
 * time the position has passed come out, in time order, with end of stream last.
 */
package app.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueuedDecoderTest {

    /** Decodes every input into output, and records the order of the inputs it decodes. */
    static class RecordingDecoder extends QueuedDecoder {
        final List<Cue> cues = new ArrayList<>();
        /**
         * Its getCues returns the cues list itself, so an output's cues can be checked by
         * identity.
         */
        final Subtitle info = new Subtitle() {
            public int getNextEventTimeIndex(long timeUs) { return 0; }
            public int getEventTimeCount() { return 0; }
            public long getEventTime(int index) { return 0; }
            public List<Cue> getCues(long timeUs) { return cues; }
        };
        final List<SubtitleInputBuffer> decoded = new ArrayList<>();

        @Override
        public String getName() {
            return "recording";
        }

        @Override
        protected Subtitle getSessionInfo() {
            return info;
        }

        @Override
        protected void decodeInput(SubtitleInputBuffer inputBuffer) {
            decoded.add(inputBuffer);
        }

        /**
         * Always true, so every decoded input becomes an output.
         */
        @Override
        protected boolean hasDecodedOutput() {
            return true;
        }
    }

    private final RecordingDecoder decoder = new RecordingDecoder();

    /**
     * Dequeue, stamp, queue: the order of steps QueuedDecoder expects for every input.
     */
    private SubtitleInputBuffer queue(long timeUs, int flag) throws SubtitleDecoderException {
        SubtitleInputBuffer input = decoder.dequeueInputBuffer();
        input.timeUs = timeUs;
        input.addFlag(flag);
        decoder.queueInputBuffer(input);
        return input;
    }

    @Test
    public void inputsComeOutInTimeOrderOnceReachedWithEndOfStreamLast()
            throws SubtitleDecoderException {
        // End of stream is queued first, at time 0, yet it comes out after every other input.
        queue(0, C.BUFFER_FLAG_END_OF_STREAM);
        queue(30, 0);
        SubtitleInputBuffer first = queue(10, 0);
        SubtitleInputBuffer second = queue(10, 0);

        // Position 15 releases both inputs at 10 but not the one at 30.
        decoder.setPositionUs(15);
        SubtitleOutputBuffer out = decoder.dequeueOutputBuffer();
        assertEquals(10, out.timeUs);
        assertSame(decoder.cues, out.getCues(10));
        out.release();
        assertEquals(10, decoder.dequeueOutputBuffer().timeUs);
        // Equal times keep queue order, and the input at 30 is not decoded before its time.
        assertEquals(List.of(first, second), decoder.decoded);
        assertNull(decoder.dequeueOutputBuffer());

        decoder.setPositionUs(40);
        SubtitleOutputBuffer last = decoder.dequeueOutputBuffer();
        assertEquals(30, last.timeUs);
        last.release();
        assertTrue(decoder.dequeueOutputBuffer().isEndOfStream());
    }

    @Test
    public void decodeOnlyInputsAreDropped() throws SubtitleDecoderException {
        // A decode-only input is neither decoded nor output, even after its time has passed.
        queue(5, C.BUFFER_FLAG_DECODE_ONLY);
        decoder.setPositionUs(10);
        assertNull(decoder.dequeueOutputBuffer());
        assertTrue(decoder.decoded.isEmpty());
    }

    @Test
    public void poolsRunDryUntilBuffersReturn() throws SubtitleDecoderException {
        for (int i = 0; i < 10; i++) {
            queue(i, 0);
        }
        // Ten queued inputs use up the input pool.
        assertNull(decoder.dequeueInputBuffer());

        decoder.setPositionUs(10);
        SubtitleOutputBuffer held = decoder.dequeueOutputBuffer();
        assertNotNull(decoder.dequeueOutputBuffer());
        // Only two outputs can be out at once; releasing one frees a slot.
        assertNull(decoder.dequeueOutputBuffer());
        held.release();
        assertNotNull(decoder.dequeueOutputBuffer());

        // Flush returns every buffer, including one dequeued but never queued, so all ten can be
        // queued again.
        decoder.flush();
        decoder.dequeueInputBuffer();
        decoder.flush();
        for (int i = 0; i < 10; i++) {
            assertNotNull(queue(i, 0));
        }
    }
}
