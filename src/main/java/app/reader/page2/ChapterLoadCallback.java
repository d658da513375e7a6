/*
 * Reacts to events from a cache job while a book opens. Event 4 shows a storage-error toast. Event
 * 0 with exactly one payload element moves the presenter's primary session to that chapter, may
 * queue a ChapterLoadTask, and records whether the chapter is ready. Every event then clears the
 * presenter's opened flag, reapplies the layout and may notify the launcher. If setPosition throws
 * CachedCharStorageException, the current ReaderController instance restarts opening the book and
 * those trailing steps are skipped.
 */
package app.reader.page2;

import android.text.TextUtils;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import reader.cache.task.CacheJob;
import app.reader.book.open.ChapterLoadTask;
import app.reader.book.open.ReaderDispatcher;
import base.util.BitmapUtil;
import app.reader.book.BookSource;
import reader.manager.ReaderManager;
import app.settings.OfflineMode;
import app.reader.core.api.ReaderController;
import app.reader.menu2.ReaderHelper;

public class ChapterLoadCallback implements CacheJob.JobListener {

	public final ReaderPresenter host;
	public final Book book;
	public final BookSource progress;
	public final ReaderDispatcher repository;

	public ChapterLoadCallback(ReaderPresenter host, Book book, BookSource progress, ReaderDispatcher repository) {
		this.host = host;
		this.book = book;
		this.progress = progress;
		this.repository = repository;
	}

	@Override
	public void onEvent(int eventId, Object... payload) {
		if (eventId == 4) {
			BitmapUtil.showToast(BitmapUtil.getString("sdcardError"));
		}
		if (eventId == 0 && payload != null && payload.length == 1) {
            // The single payload element must be an Integer, or this cast throws
            // ClassCastException, which this method does not catch.
            int index = (int) payload[0];
            // The offset defaults to the key encoded from (0, 0, 0), used for any non-negative
            // index and whenever the book has no saved offset.
            String offset = ShiftModelList.encodeKey(0, 0, 0);
            // a negative index means: resume at the book's saved position
            if (index < 0) {
                // Example: a payload of -1 with saved chapter 7 and an empty saved offset opens
                // chapter 7 at the (0, 0, 0) key; a saved chapter index of -1 is clamped to 0.
                index = Math.max(0, book.getChapterIndex());
                if (! TextUtils.isEmpty(book.getChapterOffset())) {
                    offset = book.getChapterOffset();
                }
            }

            // Page-ready is set before positioning, so it stays true even when setPosition fails
            // and the method returns early.
            ReaderPresenter.setPageReady(host, true);
            try {
                host.primarySession.setPosition(index, offset);
                // The load job runs only while ReaderHelper.flagChecked is set; it is sent with
                // ONLINEIMMEDIATELY and gets a NovelConfig that wraps this callback.
                if (ReaderHelper.flagChecked) {
                    ChapterLoadTask job = new ChapterLoadTask(host.appContext, CacheJob.buildCatalogPageKey(book.getNovelId(), index, book.getReadType(), 3),
                            book, index, 2, progress, new NovelConfig(this));
                    repository.sendCommand(1, book.getNovelId(), OfflineMode.ONLINEIMMEDIATELY, job, false);
                }
            } catch (CachedCharStorageException ignored) {
                // On a storage failure, the current ReaderController instance, if there is one,
                // starts opening the book again, and the return skips the layout and launcher
                // steps below.
                ReaderPresenter model = (ReaderPresenter) ReaderController.instance;
                if (model != null) {
                    model.startOpenBook(null);
                }
                return;
            }
            try {
                ReaderHelper.runPageAction(index);
                // Readiness is set only for books that are not cached: resolveState 1 marks the
                // chapter ready, 2 marks it not ready, and any other state leaves it as it is.
                if (! host.isChapterCached(book)) {
                    // The cast to ShiftModelList sits inside the try, so a BookSource of another
                    // type only prints a stack trace.
                    ChapterList.ChapterItem item = ((ShiftModelList) progress).bookDirectory
                            .getChapter(index);
                    if (item != null) {
                        if (item.resolveState() == 1) {
                            host.setChapterReady(true, false);
                        } else if (item.resolveState() == 2) {
                            host.setChapterReady(false, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		// These steps run for every event id, including event 4 and event 0 with a malformed
		// payload.
		ReaderPresenter.setBookOpened(host, false);
		host.applyLayout();
		FBReader reader = host.getFbReader();
		// Sends the launcher event when there is no FBReader or its isBannerShown() returns false.
		if (reader == null || ! reader.isBannerShown()) {
			ReaderManager.getInstance(host.appContext).launcher.sendEvent(false, null);
		}
	}
}
