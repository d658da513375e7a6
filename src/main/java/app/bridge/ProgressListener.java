package app.bridge;

import java.io.IOException;

/**
 * Told what a ProgressTeeInputStream reads: the bytes read, the bytes written to its copy since the
 * last report, the end of the input and a read error.
 */
public interface ProgressListener {

    void onBytesRead(int bytesRead);

    void onProgress(int bytesWritten);

    void onEof();

    void onError(IOException e);
}
