package app.bridge;

import java.io.IOException;

/**
 * Reads a program package from its start to its end (a local file or a download still arriving),
 * telling its listener how far it got.
 */
public abstract class ReaderBase {

    public abstract int read(byte[] data, int offset, int len) throws IOException;

    public abstract long length();

    public abstract void setListener(ReadProgress.ProgressListener listener);

    public abstract void flushBuffer();

    public abstract void close();

    public abstract void readFully(byte[] data);
}
