/*
 * A 64 KB ring buffer is shared by a writer that calls receive and a reader that calls read, both
 * under this object's monitor. Each side waits in one-second steps and wakes the other after every
 * change. An inPos of -1 marks the buffer empty, and inPos equal to outPos marks it full, so all
 * 65536 bytes can be used. receivedLast ends the stream once the buffer is drained; close makes
 * further reads and writes throw.
 */
package app.bridge;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * The reading end of a pipe that a PipeOutputStream writes into, through a ring buffer: a read
 * waits for bytes until the writer has sent its last one, a write waits while the buffer is full.
 */
public class PipeInputStream extends InputStream {
    private static final int BUFFER_SIZE = 64 * 1024;

    private final byte[] buffer = new byte[BUFFER_SIZE];
    public boolean connected;
    /** Where the next byte received goes; -1 while the buffer is empty. */
    public int inPos = -1;
    /** Where the next byte read comes from. */
    public int outPos = 0;
    private boolean writerClosed;
    private boolean readerClosed;

    synchronized void receive(int b) throws IOException {
        awaitSpace();
        // awaitSpace leaves inPos at 0 or above, and the write index wraps to 0 when it reaches
        // the end of the array.
        buffer[inPos++] = (byte) b;
        if (inPos >= buffer.length) {
            inPos = 0;
        }
        notifyAll();
    }

    synchronized void receive(byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            awaitSpace();
            // The free room runs up to the read index, or to the end of the array when the unread
            // bytes lie behind it; for example, inPos 65000 and outPos 100 allow 536 bytes now and
            // the rest after wrapping.
            int space = outPos > inPos ? outPos - inPos : buffer.length - inPos;
            int n = Math.min(space, len);
            System.arraycopy(b, off, buffer, inPos, n);
            inPos += n;
            off += n;
            len -= n;
            if (inPos >= buffer.length) {
                inPos = 0;
            }
            notifyAll();
        }
    }

    /** The writer has sent everything: reads end once the buffer is drained. */
    synchronized void receivedLast() {
        writerClosed = true;
        notifyAll();
    }

    private void awaitSpace() throws IOException {
        // Equal indexes mean the buffer is full, since empty is -1, so the writer wakes the reader
        // and waits.
        while (inPos == outPos) {
            checkOpen();
            notifyAll();
            waitBriefly();
        }
        checkOpen();
        // When the buffer is empty, both indexes restart at 0, so the next bytes go to the start
        // of the array.
        if (inPos < 0) {
            inPos = 0;
            outPos = 0;
        }
    }

    private void checkOpen() throws IOException {
        if (readerClosed) {
            throw new IOException("Pipe closed");
        }
    }

    private void waitBriefly() throws InterruptedIOException {
        try {
            wait(1000);
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    @Override
    public synchronized int read() throws IOException {
        checkOpen();
        while (inPos < 0) {
            // -1 is returned only when the buffer is empty and the writer has sent its last byte,
            // so bytes still buffered are read first.
            if (writerClosed) {
                return -1;
            }
            waitBriefly();
        }
        int b = buffer[outPos++] & 0xFF;
        if (outPos >= buffer.length) {
            outPos = 0;
        }
        // Taking the last stored byte makes the buffer empty again.
        if (inPos == outPos) {
            inPos = -1;
        }
        notifyAll();
        return b;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }
        // Only the first byte waits; the loop then copies only bytes that are already buffered.
        int first = read();
        if (first < 0) {
            return -1;
        }
        b[off] = (byte) first;
        int count = 1;
        while (count < len && inPos >= 0) {
            // Each copy stops at the write index, or at the end of the array when the data wraps.
            // For example, outPos 65501 (after the first byte), inPos 20 and len 100 copy 35
            // bytes, then 20 more, and return 56.
            int chunk = Math.min(len - count, (inPos > outPos ? inPos : buffer.length) - outPos);
            System.arraycopy(buffer, outPos, b, off + count, chunk);
            outPos += chunk;
            count += chunk;
            if (outPos >= buffer.length) {
                outPos = 0;
            }
            if (inPos == outPos) {
                inPos = -1;
            }
        }
        notifyAll();
        return count;
    }

    @Override
    public synchronized int available() {
        if (inPos < 0) {
            return 0;
        }
        // When the data wraps, it is counted as the bytes up to the end of the array plus those
        // from the start.
        return inPos > outPos ? inPos - outPos : buffer.length - outPos + inPos;
    }

    @Override
    public synchronized void close() {
        readerClosed = true;
        // Unread bytes are dropped; a writer that is waiting wakes up and fails in checkOpen.
        inPos = -1;
        notifyAll();
    }
}
