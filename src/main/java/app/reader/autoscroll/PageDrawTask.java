/*
 * Measures the lines of one chapter page on the widget as a one-shot task. Its index is always 0,
 * and setIndex ignores the value it is given. If measuring runs out of memory, the callback's
 * onPageReady is called and the error is not rethrown. The done flag is set at the end of every
 * run, so a second run does nothing.
 */
package app.reader.autoscroll;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.page.ChapterPageState;

public class PageDrawTask extends ReaderTask {
    public ZLAndroidWidget widget;
    public ChapterPageState page;
    public AdPageCache.PageCacheCallback callback;

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void setIndex(int index) {
    }

    public PageDrawTask(AdPageCache cache, ZLAndroidWidget widget, ChapterPageState page, AdPageCache.PageCacheCallback cacheCallback) {
        // The base constructor stores neither the cache nor the switch map.
        super(cache, null);
        this.widget = widget;
        this.page = page;
        this.callback = cacheCallback;
    }

    @Override
    public void run() {
        if (this.widget != null && !this.done) {
            try {
                this.widget.measureLines(this.page);
            } catch (OutOfMemoryError e) {
                AdPageCache.PageCacheCallback pageCacheCallback = this.callback;
                if (pageCacheCallback != null) {
                    pageCacheCallback.onPageReady();
                }
            }
        }
        this.done = true;
    }
}
