package app.reader.menu.chapter;

import ad.reader.overlay.CanvasAdManager;
import ad.reader.overlay.ChapterTailAdManager;
import ixletia.task.ReaderThreads;
import app.reader.layout.LayoutMetrics;

/**
 * 延迟校验阅读器状态的任务
 * 没有广告在展示且排版状态满足条件时，刷新章节尾广告，
 * 并在 500ms 后执行 {@link ResetReaderRunnable}。
 *
 * @see ResetReaderRunnable
 */
public class DelayedCheckTask implements Runnable {

    /**
     * 构造延迟校验任务
     * @param bookmarkItemClickListener 创建该任务的监听器（当前实现未使用）
     */
    public DelayedCheckTask(BookmarkItemClickListener bookmarkItemClickListener){
    }

    @Override
    public void run() {
        // If any of the three ad states reports showing, the task ends with no refresh and no
        // reset scheduled.
        if (!CanvasAdManager.getInstance().isStateCanvas()
                && !CanvasAdManager.getInstance().isStateBanner()
                && !CanvasAdManager.getInstance().isHidden()) {
            boolean bSupportVertical = LayoutMetrics.canShowPage();
            // Refresh only when the current page can show and is not at the free-read ad boundary.
            if (bSupportVertical && !LayoutMetrics.isAtAdBoundary()) {
                ChapterTailAdManager.getInstance().prepareTailForPage(LayoutMetrics.getCurrentPageState());
                // The reset is queued 500 ms after the refresh, and only on this path.
                ReaderThreads.postDelayedOnMain(new ResetReaderRunnable(this), 500L);
            }
        }
    }
}
