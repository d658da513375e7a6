/*
 * Static helpers that time and report reader performance. ChapterJumpAction sets
 * pendingChapterIndex, and reportChapterLoaded later compares it with the chapter shown.
 * postCurrentPage and postPageReady schedule a PageStatusTask two seconds ahead. The report
 * methods wrap events in PerformanceEventTask or ReaderStatusTask and run them on the reader's
 * main thread. State lives in shared static fields, where -1 means unset.
 */
package reader.ui.task;

import android.os.Handler;

import app.reader.events.ReaderEvent;

import app.reader.menu2.ReaderHelper;
import app.reader.core.api.ReaderController;
import app.base.util.log.Logger;
import app.reader.book.BookSource;
import app.reader.page.ChapterPageState;
import app.reader.page2.ReaderPresenter;
import app.reader.text.config.action.ActionMap;
import app.reader.view.PagedTextView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

public abstract class PerformanceTracker {
    /**
     * -1 means no chapter is waiting for a load-time report.
     */
    public static int pendingChapterIndex = -1;
    public static boolean pageReadyFlag = false;
    /**
     * Start of the timed chapter load in epoch milliseconds; a negative value stops
     * reportChapterLoaded from reporting.
     */
    public static long chapterStartTime = -1;
    /**
     * Set by the first reportReaderStart call; while it is true, later calls send nothing.
     */
    public static boolean startReported = false;

    public static String getBookNovelId() {
        Book book = ((ReaderPresenter) ReaderController.instance).currentBook;
        // Returns an empty string, not null, when no book is open; getBookChapterId does the same.
        return book != null ? book.getNovelId() : "";
    }

    public static String getBookChapterId() {
        Book book = ((ReaderPresenter) ReaderController.instance).currentBook;
        return book != null ? book.getChapterId() : "";
    }

    public static void postCurrentPage() {
        ActionMap readerController = (ReaderPresenter) ReaderController.instance;
        if (readerController == null) {
            return;
        }
        // The page controller is cast to PagedTextView; a null controller posts nothing.
        PagedTextView pagedView = (PagedTextView) readerController.pageController;
        if (pagedView != null) {
            ChapterPageState currentPage = pagedView.getPageState();
            postPageReady(currentPage);
        }
    }

    // Checks the page's load state two seconds later on the main thread.
    public static void postPageReady(ChapterPageState chapterPageState) {
        ReaderPresenter readerPresenter = (ReaderPresenter) ReaderController.instance;
        BookSource bookSource = readerPresenter.getBookSource();
        // The handler uses the application's main looper, so the check runs on the main thread
        // 2000 ms later whatever the caller's thread. The book source is captured now, when the
        // task is posted.
        new Handler(readerPresenter.appContext.getMainLooper()).postDelayed(new PageStatusTask(chapterPageState, bookSource), 2000);
    }

    // Reports the load time once the pending chapter is the one shown.
    public static void reportChapterLoaded(int chapterIndex) {
        // All three conditions must hold: a start time is set, a chapter is pending, and it equals
        // chapterIndex. For example, pending 5 with chapterIndex 4 does nothing and keeps waiting.
        if (chapterStartTime >= 0 && pendingChapterIndex >= 0 && pendingChapterIndex == chapterIndex) {
            long elapsedMs = System.currentTimeMillis() - chapterStartTime;
            ReaderEvent event = ReaderEvent.EVENT_READER_PERFORMANCE_LOAD_CHAPTER;
            String formattedTime = Logger.formatDuration(elapsedMs, "");
            FBReader fBReader = ReaderHelper.getFBReader();
            if (fBReader != null) {
                fBReader.runOnMainThread(new PerformanceEventTask(event, formattedTime, "", ""));
            }
            // Cleared even when no FBReader exists to send the event, so a pending jump is
            // reported at most once.
            pendingChapterIndex = -1;
        }
    }

    public static void reportReaderStart(String extra1, String extra2) {
        if (!startReported) {
            ReaderEvent event = ReaderEvent.EVENT_READER_PERFORMANCE_START_READER;
            // Here the time field holds the current epoch milliseconds as a decimal string, not a
            // duration.
            String time = "" + System.currentTimeMillis();
            FBReader fBReader = ReaderHelper.getFBReader();
            if (fBReader != null) {
                fBReader.runOnMainThread(new PerformanceEventTask(event, time, extra1, extra2));
            }
            // The latch is set even when no FBReader was available, so a missed start event is not
            // retried.
            startReported = true;
        }
    }

    /**
     * Result and detail are handed to ReaderStatusTask, for example ("success", "content") from
     * PageStatusTask.
     */
    public static void reportEvent(String result, String detail) {
        FBReader fBReader = ReaderHelper.getFBReader();
        if (fBReader != null) {
            fBReader.runOnMainThread(new ReaderStatusTask(result, detail));
        }
    }
}
