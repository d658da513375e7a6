/*
 * Listens to the catalog save job that LastPageHelper.requestLastPage posts. On event 0 with
 * exactly one argument, it compares the book's current chapter count with the count recorded
 * before the request. Only when the catalog has grown does it build a page key from the old count
 * and dispatch a ChapterLoadTask for the chapter id in args[0], with a ReaderRefreshCallback that
 * redraws the reader widget.
 */
package app.reader.menu.lastpage;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.book.open.ChapterLoadTask;
import app.reader.book.open.ReaderDispatcher;
import app.novel.chapter.cache.ShiftModelList;
import reader.cache.task.CacheJob;
import app.reader.book.BookSource;
import app.settings.OfflineMode;

public final class LastPageCallback implements CacheJob.JobListener {
    public final BookSource source;
    public final int catalogSize;
    public final Context context;
    public final Book book;
    public final ReaderDispatcher dispatcher;

    public LastPageCallback(BookSource catalog, int catalogSize, Context context, Book book, ReaderDispatcher dispatcher) {
        this.source = catalog;
        this.catalogSize = catalogSize;
        this.context = context;
        this.book = book;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onEvent(int event, Object... args) {
        if (event != 0 || args == null || args.length != 1) {
            return;
        }
        ShiftModelList catalog = (ShiftModelList) this.source;
        int newCount = catalog.bookDirectory.items.size();
        // For example, with catalogSize 120, a new count of 120 returns here, while 125 goes on to
        // load.
        if (newCount <= this.catalogSize) {
            return;
        }
        // args[0] must be an Integer; any other type makes this cast throw.
        int chapterId = (Integer) args[0];
        // A CachedCharStorageException raised while building the key, the task or the command is
        // caught and ignored, so no load is sent.
        try {
            String pageKey = CacheJob.buildCatalogPageKey(this.book.getNovelId(), this.catalogSize, this.book.getReadType(), 3);
            ChapterLoadTask loadTask = new ChapterLoadTask(
                context,
                pageKey,
                book,
                chapterId,
                2,
                source,
                new ReaderRefreshCallback(this)
            );
            dispatcher.sendCommand(1, book.getNovelId(), OfflineMode.ONLINEIMMEDIATELY, loadTask, false);
        } catch (CachedCharStorageException e) {
        }
    }
}
