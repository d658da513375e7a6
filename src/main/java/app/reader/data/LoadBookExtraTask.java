/*
 * Runnable that refreshes a book's extra info through the shared repository. Unless skipCache is
 * set, it first checks the repository's local extra-info cache for the book. It then always sends
 * the server request, whose result or error reaches the callback.
 */
package app.reader.data;

import reader.manager.BookInfo;

import app.reader.core.api.ResultCallbacks;

public class LoadBookExtraTask implements Runnable {
    public final ResultCallbacks.Callback2 callback;
    public final BookInfo book;
    public final long bookId;
    public final boolean skipCache;

    @Override
    public void run() {
        // The local check only logs a cache hit and hands nothing back, so the callback hears only
        // from the server request below.
        if (!skipCache) {
            ReaderServiceHolder.repository.loadChapterExtraInfoFromLocal(book);
        }
        ReaderServiceHolder.repository.requestChapterExtraInfo(bookId, callback);
    }

    public LoadBookExtraTask(PiratedCatalogLoader loader, boolean skipCache, BookInfo book, ResultCallbacks.Callback2 callback, long bookId) {
        this.skipCache = skipCache;
        this.book = book;
        this.callback = callback;
        this.bookId = bookId;
    }
}
