package app.reader.autoscroll;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.page.ChapterPageState;

/**
 * Hands a prepared bitmap to the widget once and reports the outcome to the callback;
 * an OutOfMemoryError while doing so is reported through {@code onPageReady()}.
 */
public class BitmapRenderTask extends ReaderTask {
    public ZLAndroidWidget widget;
    public ChapterPageState pageInfo;
    public Bitmap bitmap;
    public AdPageCache.PageCacheCallback callback;

    public BitmapRenderTask(AdPageCache owner, ZLAndroidWidget w, ChapterPageState info, Bitmap bmp, AdPageCache.PageCacheCallback cb) {
        super(owner, null);
        this.widget = w;
        this.pageInfo = info;
        this.bitmap = bmp;
        this.callback = cb;
    }

    /**
     * The slot is fixed: setIndex ignores its argument and getIndex always returns 0.
     */
    @Override
    public void setIndex(int i) {}

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void run() {
        // This is skipped when there is no widget, the bitmap is missing or recycled, or the task
        // already ran. Done is set afterwards, so the bitmap is handed over at most once.
        if (this.widget != null && !this.done && this.bitmap != null && !this.bitmap.isRecycled()) {
            // Only OutOfMemoryError is caught; any other throwable escapes before done is set.
            try {
                if (this.widget.drawPage(this.bitmap, this.pageInfo) && this.callback != null) {
                    this.callback.onPageFailed();
                }
            } catch (OutOfMemoryError error) {
                if (this.callback != null) {
                    this.callback.onPageReady();
                }
            }
        }

        this.done = true;
    }
}
