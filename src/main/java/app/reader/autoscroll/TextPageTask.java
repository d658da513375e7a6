/*
 * Renders one page into the cache's spare bitmap and swaps it into a slot of the cache's bitmap
 * array when drawing succeeds. Checks and slot changes happen in blocks synchronized on
 * syncTarget, but drawPage runs outside them, so a setIndex call made while drawing can move or
 * cancel the task. A slot's state goes from empty to preparing to ready, or back to empty.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.fill.PageController;
import app.reader.scroll.PageLoadState;

public class TextPageTask extends ReaderTask {
    public final AdPageCache cache;
    public int index;
    // 0-4 selects a new slot, 5 or a negative value cancels the task, anything above keeps the current slot
    public int targetIndex;
    public ZLAndroidWidget widget;
    public AdPageCache syncTarget;
    public PageController.PagePosition position;

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public void setIndex(int index) {
        this.targetIndex = index;
    }

    public TextPageTask(AdPageCache cache, ZLAndroidWidget widget, int index, PageController.PagePosition position, AdPageCache syncTarget) {
        super(cache, null);
        // 6 is above the selection range, so until setIndex is called the task keeps its
        // constructor index.
        this.targetIndex = 6;
        this.cache = cache;
        this.widget = widget;
        this.index = index;
        this.position = position;
        this.syncTarget = syncTarget;
    }

    @Override
    public void run() {
        ZLAndroidWidget widget = this.widget;
        AdPageCache cache = this.cache;
        Bitmap bitmap = cache.bitmaps[this.index];
        Bitmap pageBitmap = cache.pageBitmap;
        // Both the slot bitmap and the spare bitmap must be present and not recycled; otherwise
        // the task only marks itself done.
        if (widget != null && !this.done && bitmap != null && !bitmap.isRecycled() && pageBitmap != null && !pageBitmap.isRecycled()) {
            synchronized (this.syncTarget) {
                if (this.targetIndex >= 0 && this.targetIndex < 5) {
                    this.index = this.targetIndex;
                } else if (this.targetIndex < 0 || this.targetIndex == 5) {
                    this.done = true;
                    return;
                }
                // Any slot that is not empty is left alone, so a second task for it that locks the
                // same object backs off instead of drawing twice.
                if (this.cache.states[this.index] != PageLoadState.empty || this.done) {
                    this.done = true;
                    return;
                }
                this.cache.states[this.index] = PageLoadState.preparing;
            }
            // Drawing goes into the shared spare bitmap while the lock is released.
            boolean result = widget.drawPage(this.cache.pageBitmap, this.position);
            synchronized (this.syncTarget) {
                // The target is checked again because it may have changed during drawing; only a
                // slot still marked preparing takes the result.
                if (this.targetIndex >= 0 && this.targetIndex < 5) {
                    this.index = this.targetIndex;
                } else if (this.targetIndex < 0 || this.targetIndex == 5) {
                    this.done = true;
                    return;
                }
                if (result && this.cache.states[this.index] == PageLoadState.preparing) {
                    // The drawn bitmap and the slot's old bitmap trade places, so the old one
                    // becomes the next spare and no bitmap is allocated.
                    Bitmap tmp = this.cache.pageBitmap;
                    this.cache.pageBitmap = this.cache.bitmaps[this.index];
                    this.cache.bitmaps[this.index] = tmp;
                    this.cache.states[this.index] = PageLoadState.ready;
                    this.cache.flags[this.index] = true;
                } else {
                    // A failed draw, or a slot whose state changed meanwhile, goes back to empty
                    // so it can be prepared again.
                    this.cache.states[this.index] = PageLoadState.empty;
                }
            }
        }
        this.done = true;
    }
}
