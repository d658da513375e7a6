/*
 * Fetches a book's info as a cache job. It passes a BookInfo built from the book to the shared
 * TaskState callback and waits for the reply. It reports a returned BookInfo with code 0, and
 * reports code 1 for missing input or a nonzero result code.
 */
package app.reader.book.open;

import android.content.Context;
import android.text.TextUtils;

import reader.manager.BookInfo;

import app.reader.model.PageLoadListener;
import app.reader.util.ReaderUtils;
import reader.cache.task.CacheJob;
import reader.cache.task.TaskState;

import org.geometerplus.fbreader.book.Book;

/**
 * The task to sync the meta data of book
 *
 */
public class BookInfoLoader extends CacheJob {
	public Book book;
	
	public BookInfoLoader(Context cxt, String key, Book book, JobListener listener) {
		super(cxt, key, listener);
		
		this.book = book;
	}

	@Override
	public void execute() {
		ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
		if (dispatcher == null) {
			dispatch(1);
			return;
		}

		TaskState task = dispatcher.model;
		if (task == null) {
			dispatch(1);
			return;
		}
		
		if (book == null || TextUtils.isEmpty(book.getNovelId())) {
			dispatch(1);
			return;
		}
		
		BookInfo info = book.createBookInfo();

		PageLoadListener listener = task.callback;
		if (listener != null) {
			listener.onReadOver(task.startRunning(),
					info);

			// The id from startRunning tags the request, and awaitCompletion blocks until that
			// request ends, so the resultCode and result read below belong to it.
			task.awaitCompletion();
		}
		
		if (task.resultCode == 0) {
			if (task.result != null && task.result.length > 0
					&& task.result[0] instanceof BookInfo) {
				BookInfo bookInfo = (BookInfo) task.result[0];
				dispatch(0, bookInfo);
			}
		} else {
			dispatch(1);
		}
		
	}
	
}
