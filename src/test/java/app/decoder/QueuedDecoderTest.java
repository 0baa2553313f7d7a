package app.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import q3.e_2;
import q3.g_2;
import q3.i_2;
import q3.j_2;

public class QueuedDecoderTest {

    /** Decodes every input into output, and records the order of the inputs it decodes. */
    static class RecordingDecoder extends QueuedDecoder {
        final e_2 info = new e_2();
        final List<i_2> decoded = new ArrayList<>();

        @Override
        protected e_2 getSessionInfo() {
            return info;
        }

        @Override
        protected void decodeInput(i_2 inputBuffer) {
            decoded.add(inputBuffer);
        }

        @Override
        protected boolean hasDecodedOutput() {
            return true;
        }
    }

    private final RecordingDecoder decoder = new RecordingDecoder();

    private i_2 queue(long timeUs, int flag) throws g_2 {
        i_2 input = decoder.c();
        input.e = timeUs;
        input.e(flag);
        decoder.d(input);
        return input;
    }

    @Test
    public void inputsComeOutInTimeOrderOnceReachedWithEndOfStreamLast() throws g_2 {
        queue(0, 4);
        queue(30, 0);
        i_2 first = queue(10, 0);
        i_2 second = queue(10, 0);

        decoder.a(15);
        j_2 out = decoder.b();
        assertEquals(10, out.timeUs);
        assertSame(decoder.info, out.info);
        out.n();
        assertEquals(10, decoder.b().timeUs);
        assertEquals(List.of(first, second), decoder.decoded);
        assertNull(decoder.b());

        decoder.a(40);
        j_2 last = decoder.b();
        assertEquals(30, last.timeUs);
        last.n();
        assertTrue(decoder.b().k());
    }

    @Test
    public void decodeOnlyInputsAreDropped() throws g_2 {
        queue(5, Integer.MIN_VALUE);
        decoder.a(10);
        assertNull(decoder.b());
        assertTrue(decoder.decoded.isEmpty());
    }

    @Test
    public void poolsRunDryUntilBuffersReturn() throws g_2 {
        for (int i = 0; i < 10; i++) {
            queue(i, 0);
        }
        assertNull(decoder.c());

        decoder.a(10);
        j_2 held = decoder.b();
        assertNotNull(decoder.b());
        assertNull(decoder.b());
        held.n();
        assertNotNull(decoder.b());

        decoder.flush();
        decoder.c();
        decoder.flush();
        for (int i = 0; i < 10; i++) {
            assertNotNull(queue(i, 0));
        }
    }
}
