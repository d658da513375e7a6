/*
 * Keeps five slots of page bitmaps for positions around the current page, each with a load state
 * and a flag, and hands rendering work to a PageBuilderThread. requestLoad and loadSlot give an
 * empty slot a bitmap and queue a TextPageTask; getBitmap returns that bitmap only once its state
 * is ready. shift() rotates the slots on a page turn, moves the index of a running text task with
 * them, and counts turns to reset the CanvasAdManager state. Every method except the constructor
 * and slotIndex is synchronized on this instance, which serializes access to the three parallel
 * arrays.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.util.Log;

import app.reader.page2.ReaderDefaults;
import app.reader.scroll.PageLoadState;
import app.reader.page.ChapterPageState;
import app.reader.fill.PageController;
import ad.reader.overlay.CanvasAdManager;
import app.reader.menu2.ReaderHelper;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class AdPageCache {
    /**
     * Slot count. shift() hardcodes slots 0 to 4 and a loop bound of 4, so changing this value
     * also needs those updated.
     */
    private static final int CACHE_SIZE = 5;

    public final Bitmap[] bitmaps;
    public final PageLoadState[] states;
    /**
     * getCachedBitmap returns a slot's bitmap only while its flag is true, regardless of the
     * slot's load state.
     */
    public final boolean[] flags;
    public final ZLAndroidWidget widget;

    /**
     * Page size in pixels, set by resize(). loadSlot does nothing while either value is zero or
     * less, so resize must run before any load.
     */
    public int width;
    public int height;
    /**
     * Full-page bitmap recreated on each size change.
     */
    public Bitmap pageBitmap;
    /**
     * Worker queue for render tasks. While it is null, loads and notifications queue nothing.
     */
    public PageBuilderThread taskQueue;
    public boolean paused = false;

    /**
     * 翻页倒计数，减到 0 时重置广告状态
     */
    public int adCountdown = 2;

    public AdPageCache(ZLAndroidWidget widget) {
        this.bitmaps = new Bitmap[CACHE_SIZE];
        this.states = new PageLoadState[CACHE_SIZE];
        this.flags = new boolean[CACHE_SIZE];
        this.widget = widget;
        for (int i = 0; i < CACHE_SIZE; i++) {
            bitmaps[i] = null;
            states[i] = PageLoadState.empty;
            flags[i] = false;
        }
    }

    // 按位置枚举的序号映射到缓存槽位，其余位置使用槽 2
    public final int slotIndex(PageController.PagePosition pos) {
        switch (pos.ordinal()) {
            case 0: return 0;
            case 1: return 1;
            case 3: return 3;
            case 4: return 4;
            default: return 2;
        }
    }

    public synchronized void invalidate(PageController.PagePosition pos) {
        final int idx = slotIndex(pos);
        // Only the state is reset; the bitmap stays, so loadSlot redraws into it without a new
        // allocation.
        this.states[idx] = PageLoadState.empty;
    }

    public synchronized void requestLoad(PageController.PagePosition pos) {
        loadSlot(pos, false);
    }

    public synchronized Bitmap getBitmap(PageController.PagePosition pos) {
        int idx = slotIndex(pos);
        // A slot that has a bitmap but a non-ready state yields null, so callers see nothing until
        // rendering marks it ready.
        return (this.states[idx] == PageLoadState.ready) ? this.bitmaps[idx] : null;
    }

    public synchronized void shift(boolean forward) {
        // A showState of 2 holds the countdown at 2; otherwise each call decrements it, so the
        // second call in a row resets the ad manager. After that the counter goes to -1 and below,
        // so no further reset happens until showState is 2 again.
        if (CanvasAdManager.getInstance().showState == 2) {
            this.adCountdown = 2;
        } else if (--this.adCountdown == 0) {
            Log.d("adinside", "shift resetAdState()");
            CanvasAdManager.getInstance().reset();
        }
        // The ad countdown above has already run even when the turn is refused here.
        if (!ReaderHelper.canShift(forward)) {
            return;
        }
        // 记录正在执行的文本页任务及其槽位，旋转后同步更新
        int loadingIdx = 7;
        ReaderTask existingTask = null;
        PageBuilderThread queue = this.taskQueue;
        if (queue != null) {
            ReaderTask current = queue.currentTask;
            if (current != null && !current.done && current instanceof TextPageTask) {
                loadingIdx = current.getIndex();
                existingTask = current;
            }
        }
        if (forward) {
            // 正向翻页：数组左移，头槽位图移到尾槽
            final Bitmap firstBitmap = this.bitmaps[0];
            final boolean firstFlag = this.flags[0];
            for (int i = 0; i < 4; i++) {
                this.bitmaps[i] = this.bitmaps[i + 1];
                this.states[i] = this.states[i + 1];
                this.flags[i] = this.flags[i + 1];
            }
            this.bitmaps[4] = firstBitmap;
            this.states[4] = PageLoadState.empty;
            this.flags[4] = firstFlag;
            // A task drawing into slot 3 now targets slot 2, keeping it on the same page after the
            // rotation.
            loadingIdx--;
        } else {
            // 反向翻页：数组右移，尾槽位图移到头槽
            final Bitmap savedBitmap = this.bitmaps[4];
            final boolean savedFlag = this.flags[4];
            for (int i = 4; i > 0; i--) {
                this.bitmaps[i] = this.bitmaps[i - 1];
                this.states[i] = this.states[i - 1];
                this.flags[i] = this.flags[i - 1];
            }
            this.bitmaps[0] = savedBitmap;
            this.states[0] = PageLoadState.empty;
            this.flags[0] = savedFlag;
            loadingIdx++;
        }
        // done is read again here, so a task that completed in the meantime keeps its old index.
        if (this.taskQueue != null && existingTask != null && !existingTask.done && existingTask instanceof TextPageTask) {
            existingTask.setIndex(loadingIdx);
        }
    }

    public synchronized void resize(int pw, int ph) {
        // Non-positive or unchanged sizes return early and keep the existing bitmaps.
        if (pw <= 0 || ph <= 0) return;
        if (width == pw && height == ph) return;
        this.width = pw;
        this.height = ph;
        // A size change drops every slot bitmap, state and flag, so every page must be loaded
        // again at the new size.
        for (int i = 0; i < CACHE_SIZE; ++i) {
            this.bitmaps[i] = null;
            this.states[i] = PageLoadState.empty;
            this.flags[i] = false;
        }
        try {
            this.pageBitmap = Bitmap.createBitmap(pw, ph, ReaderDefaults.defaultBitmapConfig);
        } catch (OutOfMemoryError e) {
            // If allocation runs out of memory, pageBitmap keeps its previous, old-size value.
            System.gc();
        }
    }

    public synchronized void loadSlot(PageController.PagePosition pos, boolean force) {
        if (width <= 0 || height <= 0) return;
        int idx = slotIndex(pos);
        final PageBuilderThread queue = this.taskQueue;
        // force resets the state first, so a ready slot is queued again.
        if (force) {
            this.states[idx] = PageLoadState.empty;
        }
        // A forced reset still applies when there is no queue, so the slot reads as empty until a
        // later load.
        if (queue == null) return;
        if (this.states[idx] == PageLoadState.empty) {
            // An existing bitmap is reused. If allocation fails, the slot stays null and the task
            // is still queued.
            if (this.bitmaps[idx] == null) {
                try {
                    this.bitmaps[idx] = Bitmap.createBitmap(width, height, ReaderDefaults.defaultBitmapConfig);
                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
            }
            // Each call on a still-empty slot queues one more task; this method does not look for
            // a task already queued for the slot.
            TextPageTask task = new TextPageTask(this, widget, idx, pos, this);
            queue.enqueue(task);
        }
    }

    /**
     * Queues a BitmapRenderTask for the given page and bitmap. With no queue, nothing is queued
     * and this method never calls the callback.
     */
    public synchronized void notifyBitmapReady(ChapterPageState task, Bitmap bitmap, PageCacheCallback callback) {
        if (this.taskQueue != null) {
            BitmapRenderTask bitmapTask = new BitmapRenderTask(this, widget, task, bitmap, callback);
            this.taskQueue.enqueue(bitmapTask);
        }
    }

    public synchronized void notifyFilled(ChapterPageState task, PageCacheCallback callback) {
        final PageBuilderThread queue = this.taskQueue;
        if (queue != null) {
            PageDrawTask fillTask = new PageDrawTask(this, widget, task, callback);
            queue.enqueue(fillTask);
        }
    }

    public interface PageCacheCallback {
        void onPageReady();
        void onPageFailed();
    }

    public synchronized Bitmap getCachedBitmap(PageController.PagePosition pos) {
        int idx = slotIndex(pos);
        return this.flags[idx] ? this.bitmaps[idx] : null;
    }

    public synchronized boolean isReady(PageController.PagePosition pos) {
        return this.states[slotIndex(pos)] == PageLoadState.ready;
    }

    public synchronized boolean isEmpty(PageController.PagePosition pos) {
        return this.states[slotIndex(pos)] == PageLoadState.empty;
    }

    /**
     * width and height survive clear(), so loadSlot can refill slots without another resize.
     */
    public synchronized void clear() {
        for (int i = 0; i < CACHE_SIZE; ++i) {
            if (this.bitmaps[i] != null) {
                this.bitmaps[i] = null;
            }
            this.states[i] = PageLoadState.empty;
            this.flags[i] = false;
        }
        if (this.pageBitmap != null) {
            this.pageBitmap = null;
        }
    }

    public synchronized void trimQueue() {
        PageBuilderThread queue = this.taskQueue;
        if (queue != null) {
            // Once more than 10 tasks are waiting, the whole backlog is dropped. For example, 11
            // pending tasks are all discarded, not just the oldest.
            if (queue.taskQueue.size() > 10) {
                queue.clearQueue();
            }
        }
    }

    /**
     * Unlike clear(), this keeps bitmaps and flags, so every slot redraws into its existing buffer
     * on its next load.
     */
    public synchronized void resetStates() {
        for (int i = 0; i < CACHE_SIZE; ++i) {
            this.states[i] = PageLoadState.empty;
        }
    }
}
