/*
 * Asks the dispatcher's model to produce book information for a Book, and passes a resulting
 * BookInfo to listeners with dispatch code 0. A missing dispatcher, model, book or novel id, or a
 * non-zero result code, instead sets modified on the callback and dispatches code 1. Because of
 * that cast, callback must be a ShiftModelList.
 */
package app.reader.book.open;

import android.content.Context;
import android.text.TextUtils;

import reader.manager.BookInfo;

import app.reader.book.BookSource;

import org.geometerplus.fbreader.book.Book;

import reader.cache.task.CacheJob;
import reader.cache.task.TaskState;
import app.novel.chapter.cache.ShiftModelList;

import app.reader.util.ReaderUtils;
import app.reader.model.PageLoadListener;

public class BookInfoLoadTask extends CacheJob {

    public Book book;
    public BookSource callback;

    public BookInfoLoadTask(Context context, String accountId, Book book, BookSource callback, JobListener listener) {
        super(context, accountId, listener);
        this.book = book;
        this.callback = callback;
    }

    @Override
    public void execute() {
        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        // Each early exit below follows the same pattern: it marks the callback as modified and
        // dispatches code 1 instead of returning silently.
        if (dispatcher == null) {
            ((ShiftModelList) callback).modified = true;
            dispatch(1);
            return;
        }
        TaskState model = dispatcher.model;
        if (model == null) {
            ((ShiftModelList) callback).modified = true;
            dispatch(1);
            return;
        }
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            ((ShiftModelList) callback).modified = true;
            dispatch(1);
            return;
        }

        BookInfo bookInfo = book.createBookInfo();
        PageLoadListener pageLoadListener = model.callback;
        if (pageLoadListener != null) {
            // The listener receives the handle from startRunning along with the new BookInfo, and
            // awaitCompletion is called before resultCode and result are read below.
            pageLoadListener.onReadOver(model.startRunning(), bookInfo);
            model.awaitCompletion();
        }
        if (model.resultCode == 0) {
            // Only a BookInfo in the first result slot is forwarded, and it travels as the payload
            // of dispatch code 0.
            if (model.result != null && model.result.length > 0 && model.result[0] instanceof BookInfo) {
                dispatch(0, (BookInfo) model.result[0]);
            }

        } else {
            ((ShiftModelList) callback).modified = true;
            dispatch(1);
        }
    }

}
