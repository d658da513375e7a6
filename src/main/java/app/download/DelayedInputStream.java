/*
 * An InputStream that forwards every call to a delegate stream supplied later from elsewhere, with
 * each method first blocking in awaitDelegate until setDelegate has provided a non-null stream.
 * The volatile field gives a lock-free fast path once the stream is set, while waiting and waking
 * both go through this object's monitor.
 */
package app.download;

import java.io.IOException;
import java.io.InputStream;

public class DelayedInputStream extends InputStream {
    /**
     * Volatile so the unlocked check in awaitDelegate sees a stream set by another thread.
     */
    public volatile InputStream delegate;

    @Override
    public int available() throws IOException {
        awaitDelegate();
        return delegate.available();
    }

    @Override
    public void close() throws IOException {
        awaitDelegate();
        delegate.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        awaitDelegate();
        delegate.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        awaitDelegate();
        return delegate.markSupported();
    }

    @Override
    public int read() throws IOException {
        awaitDelegate();
        return delegate.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        awaitDelegate();
        return delegate.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        awaitDelegate();
        return delegate.read(buffer, offset, length);
    }

    @Override
    public synchronized void reset() throws IOException {
        awaitDelegate();
        delegate.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        awaitDelegate();
        return delegate.skip(byteCount);
    }

    // Blocks until a delegate stream has been set
    private void awaitDelegate() {
        // Fast path once set: callers never touch the monitor again.
        if (delegate != null) return;
        synchronized (this) {
            // Rechecked after every wakeup, because wait can return without a delegate being set;
            // only a non-null delegate ends the loop.
            while (delegate == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setDelegate(InputStream inputStream) {
        // A null stream is ignored, so blocked readers keep waiting.
        if (inputStream == null) return;
        // Assigned before notifyAll so woken threads find it on their recheck.
        delegate = inputStream;
        synchronized (this) {
            notifyAll();
        }
    }
}
