package app.bridge;

/**
 * The progress of reading a program package (ReaderBase).
 */
public final class ReadProgress {

    private ReadProgress() {
    }

    public interface ProgressListener {
    }
}
