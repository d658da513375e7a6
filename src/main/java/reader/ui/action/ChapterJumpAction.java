/*
 * Moves the reader by chapterOffset chapters from the current one; a negative offset goes back.
 * The base chapter comes from the page session, or from the current page index while TTS is
 * active. It then resets the helper timer, hides the tail layout, records the target in
 * PerformanceTracker and navigates within the directory bounds. Last, it re-lays out the page and
 * schedules the delayed load-state check. The book source must be a ShiftModelList for the cast to
 * succeed. A CachedCharStorageException makes the presenter reopen the book.
 */
package reader.ui.action;

import app.reader.menu2.ReaderHelper;
import app.reader.core.api.ReaderController;
import app.reader.clipboard.ReaderTailView;
import app.reader.book.BookSource;
import app.reader.page2.ReaderPresenter;
import app.reader.autoscroll.ShiftPageViewController;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import reader.ui.task.PerformanceTracker;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

public class ChapterJumpAction extends BaseReaderAction {
    public int chapterOffset;

    public ChapterJumpAction(FBReader fBReader, ReaderPresenter readerPresenter, int chapterOffset) {
        super(fBReader, readerPresenter);
        this.chapterOffset = chapterOffset;
    }

    @Override
    public void execute(Object... objArr) {
        try {
            if (this.controller != null && this.controller.getPageSession() != null) {
                int pageIndex = this.controller.getPageSession().position.chapterIndex;
                // While isTtsActive() holds, getCurrentPageIndex() replaces the session's
                // chapterIndex as the base for the offset.
                if (ShiftPageViewController.isTtsActive()) {
                    pageIndex = this.controller.getCurrentPageIndex();
                }
                BookSource bookSource = this.controller.getPageSession().bookSource;
                if (bookSource != null) {
                    ChapterList bookDirectory = ((ShiftModelList) bookSource).bookDirectory;
                    if (bookDirectory != null) {
                        int index = pageIndex + this.chapterOffset;
						ReaderHelper.runPageAction(index);
                        ReaderHelper.resetAndStartTimer();
                        ReaderTailView.getInstance().hideReaderLayout();
                        // Stored so PerformanceTracker.reportChapterLoaded can time the load once
                        // this chapter is the one shown.
                        PerformanceTracker.pendingChapterIndex = index;
                        // Clamp the target chapter to the directory bounds.
                        if (bookDirectory.items.size() > 0) {
                            if (index >= 0 && index < bookDirectory.items.size()) {
                                this.controller.gotoPosition(index, ShiftModelList.encodeKey(0, 0, 0));
                            } else if (index >= 0) {
                                this.controller.setChapterContent(bookDirectory.items.size() - 1, ShiftModelList.encodeKey(-1, -1, -1));
                            } else {
                                // A negative index lands at position (0,0,0) of chapter 0.
                                this.controller.gotoPosition(0, ShiftModelList.encodeKey(0, 0, 0));
                            }
                        } else if (this.chapterOffset > 0) {
                            this.controller.setChapterContent(0, ShiftModelList.encodeKey(-1, -1, -1));
                        } else {
                            this.controller.gotoPosition(0, ShiftModelList.encodeKey(0, 0, 0));
                        }
                        // applyLayout runs after every branch. postCurrentPage then queues the
                        // two-second load-state check for the page now shown.
                        this.controller.applyLayout();
                        PerformanceTracker.postCurrentPage();
                    }
                }
            }
        } catch (CachedCharStorageException e) {
            // The global presenter, if present, reopens the book with a null argument.
            ReaderPresenter readerPresenter = (ReaderPresenter) ReaderController.instance;
            if (readerPresenter != null) {
                readerPresenter.startOpenBook(null);
            }
        }
    }
}
