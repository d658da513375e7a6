/*
 * Runs a chapter request synchronously: it starts a run, passes its id and arguments to the
 * listener, then blocks until complete, stopRunning or finish ends the run; a null listener
 * returns at once.
 */
package reader.cache.task;

import reader.manager.BookInfo;

import app.reader.model.PageLoadListener;
import app.reader.model.ItemContainer;

import reader.manager.ChapterStyle;

public class SyncTask extends TaskState {

    public SyncTask(PageLoadListener listener) {
        callback = listener;
    }

    public final void runTask(BookInfo bookInfo, ItemContainer clientData,
            ChapterStyle bookSource, boolean ig) {
        if (callback == null) {
            return;
        }
        long time = startRunning();
        if (callback != null) {
            callback.onChapterRequested(time, bookInfo, clientData, bookSource, ig);

        }
        awaitCompletion();
    }

}
