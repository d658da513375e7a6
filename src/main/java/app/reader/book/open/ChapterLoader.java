/*
 * A worker thread that fetches one chapter's resource list. It checks the library context, the
 * reader holder, its TaskState, the book, the model and the chapter index, then sends the chapter
 * and book info to the shared callback and waits. An uncancelled List result is filtered into the
 * menu controller's chapters, and a ComplexLinkTask is posted to the UI thread. Other outcomes
 * call clearAndRunOnUi. cancel sets a flag and finishes the same TaskState that run waits on.
 */
package app.reader.book.open;

import android.text.TextUtils;

import reader.manager.BookInfo;
import reader.manager.ChapterStyle;

import app.reader.book.BookSource;
import app.reader.android.AndroidLibrary;
import app.reader.util.ReaderUtils;
import app.reader.model.ExtendedBookItem;
import app.reader.model.ItemContainer;
import app.reader.model.PageLoadListener;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.menu2.ComplexLinkTask;
import app.reader.menu2.ReaderFinishTask;
import app.reader.menu2.ReaderMenuController;
import app.reader.menu2.ReaderUiHelper;
import reader.cache.task.TaskState;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

public class ChapterLoader extends Thread {
	public final Book book;
	public final BookSource model;
	public final int chapterIndex;
	public final ReaderUiHelper callback;
	/**
	 * Set by cancel and read by run only after the request returns, so a cancel discards the
	 * result rather than stopping the request.
	 */
	public boolean cancelled;

	public ChapterLoader(Book book, BookSource model, int chapterIndex,
			ReaderUiHelper callback) {
		this.book = book;
		this.model = model;
		this.chapterIndex = chapterIndex;
		this.callback = callback;

		this.cancelled = false;
	}

	@Override
	public void run() {
		// This is the only early exit that returns without notifying callback.
		AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
		if (library == null || library.context == null)
			return;

		ReaderHolder holder = ReaderUtils.getReaderHolder(library.context);
		if (holder == null) {
			if (callback != null)
				callback.clearAndRunOnUi();
			return;
		}

		TaskState task = holder.app;
		if (task == null) {
			if (callback != null)
				callback.clearAndRunOnUi();
			return;
		}

		if (book == null || TextUtils.isEmpty(book.getNovelId())) {
			if (callback != null)
				callback.clearAndRunOnUi();
			return;
		}

		if (model == null) {
			if (callback != null)
				callback.clearAndRunOnUi();
			return;
		}

		ChapterList chapterList = ((ShiftModelList) model).bookDirectory;
		if (chapterList == null) {
			if (callback != null)
				callback.clearAndRunOnUi();
			return;
		}

		// Valid indices run from 0 to size minus 1; with 10 items, index 10 is rejected.
		if (chapterIndex < 0 || chapterIndex >= chapterList.items.size()) {
			if (callback != null)
				callback.clearAndRunOnUi();
			return;
		}

		ChapterList.ChapterItem item = chapterList.getChapter(chapterIndex);
		ChapterStyle chapter = new ChapterStyle(item.chapterId,
				item.chapterName, null, item.extraInfo);
		chapter.setContentInfo(item.contentInfo);

		BookInfo bookInfo = book.createBookInfo();
		ItemContainer cabinet = new ItemContainer(chapterList.bookId,
				chapterList.encrypted, chapterList.extraInfo);

		if (task.callback != null) {
			// The request id goes to the listener, and awaitCompletion blocks this loader thread
			// until the request ends.
			long taskId = task.startRunning();

			PageLoadListener listener = task.callback;
			if (listener != null)
				listener.onResourceListRequested(taskId, bookInfo, cabinet, chapter);

			task.awaitCompletion();
		} else {
			// Nothing was requested, so an earlier request's result is not read.
			if (callback != null)
				callback.clearAndRunOnUi();
			return;
		}

		// This is checked after the wait, so a cancel during the request discards any result.
		// chapters is cleared before the finish task is posted.
		if (cancelled) {
			if (callback != null) {
				ReaderMenuController controller = callback.owner;
				controller.chapters = null;
				FBReader reader = controller.reader;
				if (reader != null)
					reader.getActivity().runOnUiThread(new ReaderFinishTask(callback));
			}
			return;
		}

		// A usable result needs code 0 and a List at index 0. Index 1, when present, holds the
		// chapter name String; otherwise the directory's chapter name is used.
		if (task.resultCode == 0 && task.result != null
				&& task.result.length > 0) {
			if (task.result[0] instanceof List<?>) {
				List<?> items = (List<?>) task.result[0];
				String chapterName = task.result.length > 1
						? (String) task.result[1] : item.chapterName;
				
				List<ExtendedBookItem> chapters = new ArrayList<ExtendedBookItem>();
				// Entries that are not ExtendedBookItem, nulls included, are dropped; [a, null,
				// "x", b] becomes [a, b].
				for (int i = 0; i < items.size(); ++i) {
					Object object = items.get(i);
					if (object == null || !(object instanceof ExtendedBookItem))
						continue;

					ExtendedBookItem chapterItem = (ExtendedBookItem) object;
					chapters.add(chapterItem);
				}
				if (callback != null) {
					ReaderMenuController controller = callback.owner;
					controller.chapters = chapters;
					FBReader reader = controller.reader;
					if (reader != null)
						reader.getActivity().runOnUiThread(new ComplexLinkTask(callback, chapterName));
				}
				return;
			}
		}

		// Reached when the result code is nonzero, the result is empty, or result[0] is not a
		// List.
		if (callback != null)
			callback.clearAndRunOnUi();
	}

	/**
	 * The flag is set first so that run takes the cancelled branch once its wait ends. The shared
	 * TaskState is then found through the same lookups as in run and finished, and cancel returns
	 * quietly if any lookup yields null.
	 */
	public void cancel() {
		cancelled = true;

		AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
		if (library == null || library.context == null)
			return;

		ReaderHolder holder = ReaderUtils.getReaderHolder(library.context);
		if (holder == null)
			return;

		TaskState task = holder.app;
		if (task == null)
			return;

		task.finish();;
	}

}
