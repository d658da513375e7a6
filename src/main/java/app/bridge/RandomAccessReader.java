package app.bridge;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessReader extends ReaderBase {
    public RandomAccessFile file;
    /**
     * The int offset overflows for files past 2 GB.
     */
    public int position = 0;

    /**
     * If opening fails, file stays null and every later call throws NullPointerException.
     */
    public RandomAccessReader(File file) {
        try {
            this.file = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int read(byte[] data, int offset, int len) throws IOException {
        // Seeking before each read is needed because position, not the file pointer, holds the
        // current offset.
        this.file.seek(this.position);
        int done = this.file.read(data, offset, len);
        if (done != -1) {
            this.position += done;
        }

        return done;
    }

    @Override
    public long length() {
        try {
            return this.file.length();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A failed length query returns 0, the same as for an empty file.
        return 0L;
    }

    @Override
    public void setListener(ReadProgress.ProgressListener listener) {

    }

    @Override
    public void flushBuffer() {

    }

    @Override
    public void close() {
        try {
            this.file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readFully(byte[] data) {
        try {
            this.file.seek(this.position);
            this.file.readFully(data);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        // Position advances only after the whole array has been read.
        this.position += data.length;
    }

    public void skip(long n) {
        // There is no bounds check; a negative n moves backwards.
        this.position = (int) ((long) this.position + n);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
