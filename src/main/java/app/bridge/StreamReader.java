/*
 * Adapts a BufferStream to the ReaderBase interface. Writes go straight into the buffer and reads
 * take from it. length reports how many bytes the buffer holds now, so it can grow while data is
 * still being written.
 */
package app.bridge;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Reads a package file while it downloads: StreamCache writes each chunk in, reads wait for it.
 */
public class StreamReader extends ReaderBase {

    private final BufferStream buffer;

    public StreamReader(BufferStream buffer) {
        this.buffer = buffer;
    }

    public void write(byte[] data, int offset, int len) throws IOException {
        buffer.write(data, offset, len);
    }

    @Override
    public int read(byte[] data, int offset, int len) throws IOException {
        try {
            return buffer.read(data, offset, len);
        } catch (InterruptedException e) {
            // The buffer's read can be interrupted, but this method may only throw IOException, so
            // the interrupt is reported as InterruptedIOException.
            throw new InterruptedIOException();
        }
    }

    @Override
    public long length() {
        return buffer.size();
    }

    @Override
    public void setListener(ReadProgress.ProgressListener listener) {
    }

    @Override
    public void flushBuffer() {
    }

    @Override
    public void close() {
        buffer.close();
    }

    @Override
    public void readFully(byte[] data) {
        int done = 0;
        try {
            while (done < data.length) {
                // One read can return fewer bytes than asked. For example, a 10-byte array read as
                // 4 and then 6 ends with done at 10.
                int read = read(data, done, data.length - done);
                if (read == -1) {
                    throw new IOException("stream closed after " + done + " of " + data.length + " bytes");
                }
                done += read;
            }
        } catch (IOException e) {
            // readFully declares no checked exception, so a failed read or an early end of stream
            // surfaces as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
