package reader.cache.task;

import reader.manager.BookInfo;

import app.reader.ui.model.DotExtras;
import app.reader.model.ItemContainer;

import app.reader.book.BookSource;

public class SyncTask extends TaskState {

    public SyncTask(DotExtras listener) {
        callback = listener;
    }

    /**
     * With no callback nothing starts. Otherwise this blocks until complete, finish or an
     * interrupt clears running.
     */
    public final void runTask(BookInfo bookInfo, ItemContainer clientData,
            BookSource bookSource, boolean ig) {
        if (callback == null) {
            return;
        }
        long time = startRunning();
        if (callback != null) {
            callback.onTaskRun(time, bookInfo, clientData, bookSource, ig);

        }
        awaitCompletion();
    }

}
