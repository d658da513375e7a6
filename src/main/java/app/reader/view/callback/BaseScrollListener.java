/*
 * Extends a RecyclerView of chapter pages in both directions: onScrolled checks the scroll delta
 * and position and calls loadPreviousChapter near the top or loadNextChapter near the end. Both
 * loaders limit themselves to one attempt per 100 ms and use loading flags and start times kept on
 * the IxleTiaView. Each shows a loader row in the PageAdapter and passes the chapter index to
 * view.loadChapter, with a callback that clears the flag when the load ends. The loaders cast this
 * to ReaderPageScrollListener to reach the view, so they work only when the instance is one.
 */
package app.reader.view.callback;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.base.util.log.Logger;
import app.reader.menu2.ReaderHelper;
import reader.chapter.load.PirateChapterLoader;
import ixletia.task.ReaderThreads;
import app.reader.util.ReaderUtils;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.pages.adapter.PageAdapter;
import app.reader.page.ChapterPageState;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import java.util.concurrent.CopyOnWriteArrayList;

import device.state.BitmapUtil;

public abstract class BaseScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Wall-clock times of the last previous and next load attempts, compared against the 100 ms
     * throttle; volatile so a read on any thread sees the latest write.
     */
    public volatile long lastPrevLoadTime;
    public volatile long lastNextLoadTime;
    public boolean preloadEnabled;

    public BaseScrollListener(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Logger.concatBuilder("onScrollStateChanged", newState, "-").append(recyclerView.getScrollY()).append("-")
                .append(recyclerView.getTranslationY()).toString();
    }

    /**
     * Appends the chapter after the last one in the adapter. It throttles, clears a loading flag
     * older than 5 s, derives the next index, runs the transcoded-book checks, then either loads
     * the chapter or shows the book end. It returns without doing anything when a load is running,
     * there is no activity, or the index is -1 for an unfinished book.
     */
    public void loadNextChapter() {
        // Attempts within 100 ms of the previous one are dropped, since onScrolled fires many
        // times during a fling.
        if (System.currentTimeMillis() - this.lastNextLoadTime >= 100) {
            this.lastNextLoadTime = System.currentTimeMillis();
            ReaderPageScrollListener pageScrollController = (ReaderPageScrollListener) this;
            // A loading-next flag set more than 5000 ms ago is treated as stuck and cleared, so a
            // callback that never arrives cannot block appending for good.
            if (System.currentTimeMillis() - pageScrollController.view.nextLoadStartTime > 5000) {
                IxleTiaView.setLoadingNext(pageScrollController.view, false);
            }
            if (!IxleTiaView.isLoadingNext(pageScrollController.view)) {
                PageAdapter adapter = pageScrollController.view.pageAdapter;
                CopyOnWriteArrayList<ChapterPageState> copyOnWriteArrayList = adapter.items;
                // The next index is one past the last item's pageIndex, or 0 when the adapter is
                // empty. Example: a last pageIndex of 7 with 8 directory entries gives 8, which is
                // past index 7 and becomes -1. A missing reader model or directory also gives -1.
                int i = 0;
                if (copyOnWriteArrayList != null && copyOnWriteArrayList.size() != 0) {
                    CopyOnWriteArrayList<ChapterPageState> copyOnWriteArrayList2 = adapter.items;
                    i = 1 + copyOnWriteArrayList2.get(copyOnWriteArrayList2.size() - 1).pageIndex;
                    ShiftModelList shiftModelList = (ShiftModelList) PirateChapterLoader.getInstance().readerModel;
                    if (shiftModelList != null) {
                        ChapterList list = shiftModelList.bookDirectory;
                        if (list == null) {
                            i = -1;
                        } else if (i > list.items.size() - 1) {
                            i = -1;
                        }
                    } else {
                        i = -1;
                    }
                }
                IxleTiaActivity activity = ReaderHelper.getIxleTiaActivity();
                if (activity == null) {
                    return;
                }
                BookInfo bookInfo = activity.getBookInfo();
                if (bookInfo != null) {
                    // A chapter that may show the end page skips the finished-book check
                    checks:
                    {
                        if (bookInfo.isTranscoded) {
                            // For transcoded books the chapter at i - 1, the last one loaded,
                            // decides. If it has no dataPath but has an extraTag, the code takes
                            // the end-page path only when BitmapUtil is ready and the view can
                            // show the end page, and stops otherwise.
                            ChapterList.ChapterItem chapterItem = ReaderHelper.getChapterAt(i - 1);
                            if (chapterItem != null && TextUtils.isEmpty(chapterItem.dataPath) && !TextUtils.isEmpty(chapterItem.extraTag)) {
                                if (BitmapUtil.isReady(pageScrollController.view.hostContext) && pageScrollController.view.canShowEndPage()) {
                                    break checks;
                                }
                                return;
                            }
                            // A chapter with no dataPath and no such tag stops the load while
                            // BitmapUtil is not ready.
                            if (chapterItem != null && TextUtils.isEmpty(chapterItem.dataPath) && !BitmapUtil.isReady(pageScrollController.view.hostContext)) {
                                return;
                            }
                        }
                        // Only an unfinished book loads more; an index of -1 ends here without
                        // showing the end page.
                        if (!pageScrollController.view.isBookFinished()) {
                            if (i < 0) {
                                return;
                            }
                            Logger.logConcat("loadChapterInfo:", i);
                            // The flag and start time are set before loadChapter, so scroll events
                            // during the load are turned away and the 5 s check has a start time
                            // to measure from.
                            IxleTiaView.setLoadingNext(pageScrollController.view, true);
                            pageScrollController.view.nextLoadStartTime = System.currentTimeMillis();
                            IxleTiaView ixleTiaView = pageScrollController.view;
                            // Adds the bottom loader row; ChapterAppendCallback removes it on
                            // success or marks it as an error.
                            ixleTiaView.pageAdapter.updateBottomState(PageAdapter.LoadEvent.add);
                            AdCache adCache = ReaderHelper.getNovelService();
                            if (adCache != null) {
                                // The service gives the delay in seconds. When it is positive and
                                // BitmapUtil is ready, a ClearPendingTask for the view is posted
                                // to the main thread after that delay in milliseconds, e.g. 3
                                // becomes 3000 ms.
                                int delayMillis = adCache.getLoadDelaySeconds() * 1000;
                                if (BitmapUtil.isReady(ixleTiaView.hostContext) && delayMillis > 0) {
                                    ReaderThreads.postDelayedOnMain(new ClearPendingTask(ixleTiaView), delayMillis);
                                }
                            }
                            // The append path passes 1 here, where loadPreviousChapter passes 2.
                            // The callback clears the loading flag and appends the built pages.
                            pageScrollController.view.loadChapter(i, new ChapterAppendCallback(pageScrollController), 1, null);
                            return;
                        }
                    }
                    // Reached for a finished book, or through the labelled break when a transcoded
                    // chapter may show the end page.
                    pageScrollController.view.showBookEnd();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Both the item count and the last visible position come from the adapter and layout
        // manager, so both must exist.
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getLayoutManager() != null) {
            // Vertical moves under 8 px are ignored, so small jitters do not start loads.
            if (Math.abs(dy) < 8) {
                return;
            }
            // An upward scroll at the top goes to loadPreviousChapter and skips the end check for
            // this event.
            if (dy < 0 && ReaderUtils.isAtTop(recyclerView)) {
                loadPreviousChapter();
                return;
            }
            int itemCount = recyclerView.getAdapter().getItemCount();
            int lastVisible = ReaderUtils.findLastVisiblePosition(recyclerView.getLayoutManager());
            // Example: 10 items, final position 9. With preloadEnabled false (threshold 3),
            // loading starts once the last visible position reaches 6; with true (threshold 1),
            // only at 8.
            int threshold = this.preloadEnabled ? 1 : 3;
            if (dy > 0 && itemCount > 0 && lastVisible + threshold >= itemCount - 1) {
                loadNextChapter();
            }
        }
    }

    /**
     * Prepends the chapter before the first one in the adapter. It uses the same 100 ms throttle,
     * 5 s stale-flag reset and loader row as loadNextChapter, and is also gated by the view's
     * canLoadPrevious.
     */
    public void loadPreviousChapter() {
        if (System.currentTimeMillis() - this.lastPrevLoadTime >= 100) {
            this.lastPrevLoadTime = System.currentTimeMillis();
            ReaderPageScrollListener pageScrollController = (ReaderPageScrollListener) this;
            if (System.currentTimeMillis() - pageScrollController.view.prevLoadStartTime > 5000) {
                IxleTiaView.setLoadingPrevious(pageScrollController.view, false);
            }
            if (!IxleTiaView.isLoadingPrevious(pageScrollController.view)) {
                IxleTiaView ixleTiaView = pageScrollController.view;
                if (ixleTiaView.canLoadPrevious) {
                    PageAdapter adapter = ixleTiaView.pageAdapter;
                    CopyOnWriteArrayList<ChapterPageState> copyOnWriteArrayList = adapter.items;
                    int i = 0;
                    if (copyOnWriteArrayList != null && copyOnWriteArrayList.size() != 0) {
                        // The previous index is the first item's pageIndex minus one, or 0 when
                        // the adapter is empty; a first pageIndex of 0 gives -1, which stops the
                        // load below.
                        i = adapter.items.get(0).pageIndex - 1;
                    }
                    if (ReaderHelper.getIxleTiaActivity().getBookInfo().isTranscoded) {
                        // For transcoded books the first loaded chapter, at i + 1, must carry an
                        // extraTag, or nothing before it is loaded.
                        ChapterList.ChapterItem chapterItem = ReaderHelper.getChapterAt(i + 1);
                        if (chapterItem != null && TextUtils.isEmpty(chapterItem.extraTag)) {
                            return;
                        }
                    }
                    if (i >= 0) {
                        Logger.logConcat("loadChapterInfo:", i);
                        IxleTiaView.setLoadingPrevious(pageScrollController.view, true);
                        pageScrollController.view.prevLoadStartTime = System.currentTimeMillis();
                        IxleTiaView ixleTiaView2 = pageScrollController.view;
                        ixleTiaView2.pageAdapter.updateTopState(PageAdapter.LoadEvent.add);
                        AdCache adCache = ReaderHelper.getNovelService();
                        if (adCache != null) {
                            int delayMillis = adCache.getLoadDelaySeconds() * 1000;
                            if (BitmapUtil.isReady(ixleTiaView2.hostContext) && delayMillis > 0) {
                                // With a positive delay, canLoadPrevious is turned off before
                                // HideContentRunnable is posted, so later upward scrolls skip
                                // loading until the flag is set again.
                                ixleTiaView2.canLoadPrevious = false;
                                ReaderThreads.postDelayedOnMain(new HideContentRunnable(ixleTiaView2), delayMillis);
                            }
                        }
                        // The index is kept in PreviousChapterLoadCallback so that a failure can
                        // be reported for that chapter.
                        pageScrollController.view.loadChapter(i, new PreviousChapterLoadCallback(pageScrollController, i), 2, null);
                    }
                }
            }
        }
    }
}
