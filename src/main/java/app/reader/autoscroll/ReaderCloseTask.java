package app.reader.autoscroll;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Calls the reader's {@code turnToNextPage()} if a reader is set.
 */
public final class ReaderCloseTask implements Runnable {
    public final FBReader reader;

    public ReaderCloseTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // A null reader makes this task do nothing.
        if (reader != null)
            reader.turnToNextPage();
    }
}
