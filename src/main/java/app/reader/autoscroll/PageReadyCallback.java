/*
 * Reacts to the page cache's result for one chapter page on behalf of the adapter. onPageReady
 * only clears the controller's cache. onPageFailed stores the given bitmap under the page's
 * afterCanvas key, marks that key ready, reports metrics for Ready pages, and refreshes the
 * visible items and then the adapter view.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;
import app.reader.scroll.PageLoadState;
import reader.ui.task.PerformanceTracker;

public class PageReadyCallback implements AdPageCache.PageCacheCallback {
    public final Bitmap bitmap;
    public final PageListAdapter adapter;
    public final ChapterPageState page;

    public PageReadyCallback(PageListAdapter adapter, ChapterPageState page, Bitmap bitmap) {
        this.adapter = adapter;
        this.page = page;
        this.bitmap = bitmap;
    }

    @Override
    public void onPageReady() {
        ShiftPageViewController controller = this.adapter.controller;
        if (controller != null) {
            controller.clearCache();
        }
    }

    @Override
    public void onPageFailed() {
        try {
            // The shared bitmap counter is decremented first, before any step that could throw.
            PageListAdapter.bitmapCount.decrementAndGet();
            // Both maps are created on first use, so the adapter may start with them null.
            if (this.adapter.bitmapCache == null) {
                this.adapter.bitmapCache = new ConcurrentHashMap<>();
            }
            if (this.adapter.loadStates == null) {
                this.adapter.loadStates = new ConcurrentHashMap<>();
            }
            int targetHeight = ReaderHelper.clampPageCount(this.page, this.adapter.pageHeight);
            // Example: a bitmap 2000 rows high with a clamped height of 1200 is stored as a crop
            // of its top 1200 rows; a result of 0, or of 2000 or more, stores the bitmap
            // unchanged.
            if (targetHeight > 0 && targetHeight < this.bitmap.getHeight()) {
                // The crop uses the adapter's page width, and createBitmap throws if that is wider
                // than the bitmap.
                Bitmap cropped = Bitmap.createBitmap(this.bitmap, 0, 0, this.adapter.pageWidth, targetHeight);
                this.adapter.bitmapCache.put(this.page.afterCanvas, cropped);
            } else {
                this.adapter.bitmapCache.put(this.page.afterCanvas, this.bitmap);
            }
            this.adapter.loadStates.put(this.page.afterCanvas, PageLoadState.ready);
            if (this.page.status == ChapterPageState.PageStatus.Ready) {
                PerformanceTracker.reportReaderStart("listview", "ready");
                PerformanceTracker.reportChapterLoaded(this.page.pageIndex);
            }
            if (this.adapter.controller != null) {
                this.adapter.controller.refreshVisibleReadyItems();
            }
            this.adapter.refreshView();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
