package app.decoder;

import d4.a_2;
import d4.o0_2;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import o2.h_2;

import q3.e_2;
import q3.f_2;
import q3.g_2;
import q3.i_2;
import q3.j_2;

/**
 * A decoder base class that keeps pools of input and output buffers and hands queued input buffers
 * out in timestamp order once the position has reached them.
 */
abstract class QueuedDecoder implements f_2 {

    /**
     * Ten input buffers are created up front. c() returns null once all ten are handed out or
     * queued, and they come back only through recycleInputBuffer.
     */
    private final ArrayDeque<OrderedInputBuffer> availableInputs;
    private final PriorityQueue<OrderedInputBuffer> scheduledInputs;
    /**
     * Only two output buffers exist, so b() returns null while callers hold both. A caller returns
     * one through its n(), which passes it to recycleOutputBuffer.
     */
    private final ArrayDeque<j_2> availableOutputs;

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

    protected abstract e_2 getSessionInfo();

    /**
     * Decodes the {@code inputBuffer}.
     * <p>
     * Only called if the inputBuffer is not end-of-stream.
     *
     * @param inputBuffer inputBuffer to decode
     */
    protected abstract void decodeInput(i_2 inputBuffer);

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
    protected final j_2 pollAvailableOutput() {
        return availableOutputs.pollFirst();
    }

    @Override
    public void a(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void flush() {
        // Queued and current inputs return to the pool, but outputs still held by callers are not
        // reclaimed here.
        this.nextSequence = 0;
        this.positionUs = 0;
        while (!scheduledInputs.isEmpty()) {
            recycleInputBuffer(o0_2.j(scheduledInputs.poll()));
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
    public i_2 c() throws g_2 {
        // Only one input may be out at a time. currentInput stays set from here until d() receives
        // it back.
        a_2.f(currentInput == null);
        if (availableInputs.isEmpty()) {
            return null;
        }

        currentInput = availableInputs.pollFirst();

        return currentInput;
    }

    @Override
    public void d(i_2 inputBuffer) throws g_2 {
        a_2.a(inputBuffer == currentInput);
        OrderedInputBuffer orderedInputBuffer = (OrderedInputBuffer) inputBuffer;
        if (orderedInputBuffer.j()) {
            recycleInputBuffer(orderedInputBuffer);
        } else {
            // compareTo uses this counter to break ties on timestamp.
            orderedInputBuffer.sequenceNumber = nextSequence++;
            scheduledInputs.add(orderedInputBuffer);
        }
        currentInput = null;
    }

    @Override
    public j_2 b() throws g_2 {
        if (availableOutputs.isEmpty()) {
            return null;
        }

        // Only inputs whose timestamp e has been reached by positionUs leave the queue; later ones
        // wait until a() moves the position past them. One call may consume several inputs but
        // returns at most one output.
        while (!scheduledInputs.isEmpty()
                && o0_2.j(scheduledInputs.peek()).e <= positionUs) {

            OrderedInputBuffer inputBuffer = o0_2.j(scheduledInputs.poll());

            j_2 outputBuffer;

            if (inputBuffer.k()) {
                outputBuffer = o0_2.j(availableOutputs.pollFirst());
                // Mark the output as end of stream.
                outputBuffer.e(4);
            } else {
                decodeInput(inputBuffer);
                // Without new output the input is no longer needed, so recycle it and move on.
                if (!hasDecodedOutput()) {
                    recycleInputBuffer(inputBuffer);
                    continue;
                }
                // Read after decodeInput so the info reflects the input just decoded.
                e_2 info = getSessionInfo();
                outputBuffer = o0_2.j(availableOutputs.pollFirst());

                outputBuffer.o(inputBuffer.e,
                        info,
                        Long.MAX_VALUE);
            }

            // The input is recycled only after its timestamp e has been copied into the output.
            recycleInputBuffer(inputBuffer);
            return outputBuffer;
        }
        return null;
    }

    private void recycleInputBuffer(OrderedInputBuffer inputBuffer) {
        inputBuffer.f();
        availableInputs.add(inputBuffer);
    }

    protected void recycleOutputBuffer(j_2 outputBuffer) {
        outputBuffer.f();
        availableOutputs.add(outputBuffer);
    }

    private static final class OrderedInputBuffer extends i_2 implements Comparable<OrderedInputBuffer> {
        private long sequenceNumber;

        @Override
        public int compareTo(OrderedInputBuffer other) {
            // An input with k() true sorts after every input with k() false, whatever their
            // timestamps.
            if (k() != other.k()) {
                // Sort EOS last.
                return k() ? 1 : -1;
            }
            long timeDifference = this.e - other.e;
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

    private static final class PooledOutputBuffer extends j_2 {

        private h_2.a_2<PooledOutputBuffer> recycler;

        public PooledOutputBuffer(h_2.a_2<PooledOutputBuffer> recycler) {
            this.recycler = recycler;
        }

        @Override
        public final void n() {
            // Sends this buffer back through the recycler given at construction, which for the
            // pooled buffers is recycleOutputBuffer.
            recycler.a(this);
        }

    }
}
