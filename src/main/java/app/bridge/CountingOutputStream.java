package app.bridge;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream wrapper that counts bytes written.
 */
public class CountingOutputStream extends FilterOutputStream {

    public long count = 0;

    public CountingOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * Returns the total number of bytes written so far.
     */
    public long getCount() {
        return count;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        count++;
    }

    /**
     * Counts the whole array; a null array throws at b.length before anything is written.
     */
    @Override
    public void write(byte[] b) throws IOException {
        int len = b.length;
        out.write(b, 0, len);
        // The count grows only after the wrapped write returns, so a failed write adds nothing.
        count += len;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Writes straight to the wrapped stream, because FilterOutputStream's own version loops
        // through write(int) and would count each byte twice.
        out.write(b, off, len);
        count += len;
    }
}
