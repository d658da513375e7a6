package app.reader.page2;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.novel.chapter.cache.ShiftModelList;
import app.reader.book.BookSource;
import base.util.BitmapUtil;
import reader.cache.task.CacheJob;

/**
 * Opens a local book once its model is built (BookModelLoader reports 0 with true for the first
 * part of the book; later parts only add chapters to the open book). The book opens at its saved
 * chapter and offset, or at the start of its first chapter.
 */
public class BookLoadCallback implements CacheJob.JobListener {

    public final ReaderPresenter host;
    public final Context context;
    public final Book book;
    public final BookSource source;

    public BookLoadCallback(ReaderPresenter host, Context context, Book book, BookSource source) {
        this.host = host;
        this.context = context;
        this.book = book;
        this.source = source;
    }

    @Override
    public void onEvent(int eventId, Object... payload) {
        if (eventId == 4) {
            BitmapUtil.showToast(BitmapUtil.getString("sdcardError"));
        }
        if (eventId == 0) {
            if (payload == null || payload.length == 0 || !Boolean.TRUE.equals(payload[0])) {
                return;
            }
            int index = Math.max(0, book.getChapterIndex());
            String offset = TextUtils.isEmpty(book.getChapterOffset())
                    ? ShiftModelList.encodeKey(0, 0, 0) : book.getChapterOffset();
            ReaderPresenter.setPageReady(host, true);
            try {
                host.primarySession.setPosition(index, offset);
            } catch (CachedCharStorageException e) {
                host.startOpenBook(null);
                return;
            }
        }
        ReaderPresenter.setBookOpened(host, false);
        host.applyLayout();
    }
}
