/*
 * Runnable posted by PerformanceTracker.postPageReady. When run, it logs the load state that the
 * book source returns through getStyleAt for the page's pageIndex. If that state is READY, it
 * reports a success/content status event.
 */
package reader.ui.task;

import app.base.util.log.Logger;
import app.reader.book.BookSource;
import app.reader.page.ChapterPageState;
import app.novel.chapter.cache.ShiftModelList;

public final class PageStatusTask implements Runnable {
    public final ChapterPageState page;
    public final BookSource pageState;

    public PageStatusTask(ChapterPageState chapterPageState, BookSource bookSource) {
        this.page = chapterPageState;
        this.pageState = bookSource;
    }

    @Override
    public void run() {
        // If either argument is null, the run does nothing.
        if (page != null && pageState != null) {
            StringBuilder sb = Logger.startLog("page status:");
            BookSource bookSource = pageState;
            int pageIndex = page.pageIndex;
            sb.append(((ShiftModelList) bookSource).getStyleAt(pageIndex)).append("").toString();
            BookSource bookSource2 = pageState;
            int pageIdx = page.pageIndex;
            // Other states are only logged, not reported.
            if (((ShiftModelList) bookSource2).getStyleAt(pageIdx) == BookSource.LoadState.READY) {
                PerformanceTracker.reportEvent("success", "content");
            }
        }
    }
}
