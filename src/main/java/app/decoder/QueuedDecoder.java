package app.decoder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * A decoder base class that keeps pools of input and output buffers and hands queued input buffers
 * out in timestamp order once the position has reached them.
 */
abstract class QueuedDecoder implements SubtitleDecoder {

    /**
     * Ten input buffers are created up front. dequeueInputBuffer() returns null once all ten are
     * handed out or queued, and they come back only through recycleInputBuffer.
     */
    private final ArrayDeque<OrderedInputBuffer> availableInputs;
    private final PriorityQueue<OrderedInputBuffer> scheduledInputs;
    /**
     * Only two output buffers exist, so dequeueOutputBuffer() returns null while callers hold both.
     * A caller returns one through its release(), which passes it to recycleOutputBuffer.
     */
    private final ArrayDeque<SubtitleOutputBuffer> availableOutputs;

    private OrderedInputBuffer currentInput;
    private long positionUs;

    /**
     * Assigned when an input is queued and reset by flush, so inputs with equal timestamps leave
     * in the order they were queued.
     */
    private long nextSequence;

    public QueuedDecoder() {
        availableInputs = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            availableInputs.add(new OrderedInputBuffer());
        }
        availableOutputs = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            availableOutputs.add(new PooledOutputBuffer((PooledOutputBuffer buf) -> recycleOutputBuffer(buf)));
        }
        scheduledInputs = new PriorityQueue<>();
    }

    protected abstract Subtitle getSessionInfo();

    /**
     * Decodes the {@code inputBuffer}.
     * <p>
     * Only called if the inputBuffer is not end-of-stream.
     *
     * @param inputBuffer inputBuffer to decode
     */
    protected abstract void decodeInput(SubtitleInputBuffer inputBuffer);

    /**
     * Returns whether the last {@link #decodeInput} call produced output to hand out. If not, the
     * input buffer is recycled without using an output buffer.
     */
    protected abstract boolean hasDecodedOutput();

    protected final long getPositionUs() {
        return positionUs;
    }

    /**
     * Gives a subclass the pool's next output. pollFirst returns null when the pool is empty, and
     * a buffer taken here rejoins the pool only through recycleOutputBuffer.
     */
    protected final SubtitleOutputBuffer pollAvailableOutput() {
        return availableOutputs.pollFirst();
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void flush() {
        // Queued and current inputs return to the pool, but outputs still held by callers are not
        // reclaimed here.
        this.nextSequence = 0;
        this.positionUs = 0;
        while (!scheduledInputs.isEmpty()) {
            recycleInputBuffer(Util.castNonNull(scheduledInputs.poll()));
        }
        if (currentInput != null) {
            recycleInputBuffer(currentInput);
            currentInput = null;
        }
    }

    @Override
    public void release() {

    }

    @Override
    public SubtitleInputBuffer dequeueInputBuffer() throws SubtitleDecoderException {
        // Only one input may be out at a time. currentInput stays set from here until
        // queueInputBuffer() receives it back.
        Assertions.checkState(currentInput == null);
        if (availableInputs.isEmpty()) {
            return null;
        }

        currentInput = availableInputs.pollFirst();

        return currentInput;
    }

    @Override
    public void queueInputBuffer(SubtitleInputBuffer inputBuffer) throws SubtitleDecoderException {
        Assertions.checkArgument(inputBuffer == currentInput);
        OrderedInputBuffer orderedInputBuffer = (OrderedInputBuffer) inputBuffer;
        if (orderedInputBuffer.isDecodeOnly()) {
            recycleInputBuffer(orderedInputBuffer);
        } else {
            // compareTo uses this counter to break ties on timestamp.
            orderedInputBuffer.sequenceNumber = nextSequence++;
            scheduledInputs.add(orderedInputBuffer);
        }
        currentInput = null;
    }

    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
        if (availableOutputs.isEmpty()) {
            return null;
        }

        // Only inputs whose timestamp timeUs has been reached by positionUs leave the queue; later
        // ones wait until setPositionUs() moves the position past them. One call may consume
        // several inputs but returns at most one output.
        while (!scheduledInputs.isEmpty()
                && Util.castNonNull(scheduledInputs.peek()).timeUs <= positionUs) {

            OrderedInputBuffer inputBuffer = Util.castNonNull(scheduledInputs.poll());

            SubtitleOutputBuffer outputBuffer;

            if (inputBuffer.isEndOfStream()) {
                outputBuffer = Util.castNonNull(availableOutputs.pollFirst());
                // Mark the output as end of stream.
                outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
            } else {
                decodeInput(inputBuffer);
                // Without new output the input is no longer needed, so recycle it and move on.
                if (!hasDecodedOutput()) {
                    recycleInputBuffer(inputBuffer);
                    continue;
                }
                // Read after decodeInput so the info reflects the input just decoded.
                Subtitle info = getSessionInfo();
                outputBuffer = Util.castNonNull(availableOutputs.pollFirst());

                outputBuffer.setContent(inputBuffer.timeUs,
                        info,
                        Format.OFFSET_SAMPLE_RELATIVE);
            }

            // The input is recycled only after its timestamp timeUs has been copied into the
            // output.
            recycleInputBuffer(inputBuffer);
            return outputBuffer;
        }
        return null;
    }

    private void recycleInputBuffer(OrderedInputBuffer inputBuffer) {
        inputBuffer.clear();
        availableInputs.add(inputBuffer);
    }

    protected void recycleOutputBuffer(SubtitleOutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputs.add(outputBuffer);
    }

    private static final class OrderedInputBuffer extends SubtitleInputBuffer
            implements Comparable<OrderedInputBuffer> {
        private long sequenceNumber;

        @Override
        public int compareTo(OrderedInputBuffer other) {
            // An end-of-stream input sorts after every other input, whatever their timestamps.
            if (isEndOfStream() != other.isEndOfStream()) {
                // Sort EOS last.
                return isEndOfStream() ? 1 : -1;
            }
            long timeDifference = this.timeUs - other.timeUs;
            if (timeDifference == 0) {
                // The samples have the same timestamp, so break the tie by their sequence number.
                timeDifference = sequenceNumber - other.sequenceNumber;
                if (timeDifference == 0) {
                    return 0;
                }
            }
            // Only the sign of the difference is used, so compareTo returns just -1, 0 or 1.
            return timeDifference > 0 ? 1 : -1;
        }
    }

    private static final class PooledOutputBuffer extends SubtitleOutputBuffer {

        private DecoderOutputBuffer.Owner<PooledOutputBuffer> recycler;

        public PooledOutputBuffer(DecoderOutputBuffer.Owner<PooledOutputBuffer> recycler) {
            this.recycler = recycler;
        }

        @Override
        public final void release() {
            // Sends this buffer back through the recycler given at construction, which for the
            // pooled buffers is recycleOutputBuffer.
            recycler.releaseOutputBuffer(this);
        }

    }
}
