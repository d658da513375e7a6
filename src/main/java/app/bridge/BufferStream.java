package app.bridge;

import java.util.Arrays;

/**
 * The bytes of a package file as they arrive: writes append, reads take them in order and wait for
 * more until the stream is closed.
 */
public class BufferStream {

    private byte[] bytes = new byte[8192];
    private int count;
    private int readPosition;
    private boolean closed;

    public synchronized void write(byte[] data, int offset, int len) {
        if (count + len > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, count + len));
        }
        System.arraycopy(data, offset, bytes, count, len);
        count += len;
        notifyAll();
    }

    /** -1 once the stream is closed and everything written was read. */
    public synchronized int read(byte[] data, int offset, int len) throws InterruptedException {
        while (readPosition >= count && !closed) {
            wait();
        }
        int available = count - readPosition;
        if (available <= 0) {
            return -1;
        }
        int n = Math.min(len, available);
        System.arraycopy(bytes, readPosition, data, offset, n);
        readPosition += n;
        return n;
    }

    public synchronized int size() {
        return count;
    }

    public synchronized void close() {
        closed = true;
        notifyAll();
    }
}
