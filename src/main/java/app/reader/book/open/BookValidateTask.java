/*
 * Checks that a dispatcher, its model and a Book with a non-empty novel id are available, and
 * dispatches code 1 on the first one that is missing. When all are present it only calls
 * createBookInfo on the book and dispatches nothing.
 */
package app.reader.book.open;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import reader.cache.task.CacheJob;

import app.reader.util.ReaderUtils;

public class BookValidateTask extends CacheJob {

    public Book book;

    public BookValidateTask(Context context, String accountId, Book book,
                            JobListener listener) {
        super(context, accountId, listener);
        this.book = book;
    }

    @Override
    public void execute() {

        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        if (dispatcher == null) {
            dispatch(1);

            return;
        }

        if (dispatcher.model == null) {
            dispatch(1);
            return;
        }
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            dispatch(1);
            return;
        }

        // The returned BookInfo is discarded, so only the side effects of createBookInfo matter
        // here.
        book.createBookInfo();
    }

}
