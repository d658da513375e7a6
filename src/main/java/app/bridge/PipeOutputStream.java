/*
 * Writing end of a pipe: bytes written here are handed to a connected PipeInputStream through its
 * receive methods. The constructor connects immediately, so a stream that fails to connect is
 * never created; close marks the last data and flush wakes threads waiting on the pipe's monitor.
 */
package app.bridge;

import java.io.IOException;
import java.io.OutputStream;

/**
 * PipeInputStream 쪽으로 데이터를 write하기 위한 OutputStream 구현.
 */
public class PipeOutputStream extends OutputStream {
    public PipeInputStream pipe;

    public PipeOutputStream(PipeInputStream pipe) throws IOException {
        connectPipe(pipe);
    }

    @Override
    public void close() {
        if (pipe == null) return;
        this.pipe.receivedLast();
    }

    @Override
    public synchronized void flush() {
        if (pipe == null) return;
        synchronized (pipe) {
            pipe.notifyAll();
        }
    }

    @Override
    public void write(int b) throws IOException {
        if (pipe == null) {
            throw new IOException("not connect pipe");
        } else {
            pipe.receive(b);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (b == null) {
            throw new IllegalArgumentException();
        }
        if (pipe == null) {
            throw new IOException("not connect pipe");
        }
        // Non-short-circuit checks; off + len < 0 catches int overflow, e.g. off 1 and len
        // Integer.MAX_VALUE wrap to a negative sum.
        if ((off < 0) | (len < 0) | (off + len < 0) | (off > b.length) | (off + len > b.length)) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return;
        }
        pipe.receive(b, off, len);
    }

    public synchronized void connectPipe(PipeInputStream pipe) throws IOException {
        if (pipe == null) {
            throw new IllegalArgumentException();
        } else if (this.pipe != null || pipe.connected) {
            throw new IOException("Already connected");
        } else {
            this.pipe = pipe;
            pipe.outPos = 0;
            pipe.inPos = -1;
            pipe.connected = true;
        }
    }
}
