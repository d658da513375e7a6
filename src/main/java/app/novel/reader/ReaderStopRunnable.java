/*
 * Closes the current book in the ReaderManager obtained from the NovelRuntime application context
 * when run.
 */
package app.novel.reader;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import reader.manager.ReaderManager;

public final class ReaderStopRunnable implements Runnable {
    @Override
    public void run() {
        ReaderManager.getInstance(NovelRuntime.getAppContext()).closeBook();
    }
}
