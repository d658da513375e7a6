/*
 * A runnable that, when run, has the shared repository load one chapter from the server for the
 * stored book id and cache key, reporting to the stored callback.
 */
package app.reader.data;

import app.reader.core.api.ResultCallbacks;

public final class LoadContentTask implements Runnable {
    public final long bookId;
    public final String cacheKey;
    public final ResultCallbacks.Callback2 callback;

    public LoadContentTask(long bookId, String cacheKey, ResultCallbacks.Callback2 callback) {
        this.bookId = bookId;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        ReaderServiceHolder.repository.loadChapterFromServer(bookId, cacheKey, callback);
    }
}
