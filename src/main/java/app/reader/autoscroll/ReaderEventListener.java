package app.reader.autoscroll;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.book.open.ReaderDispatcher;
import base.util.BitmapUtil;
import app.reader.view.PagedTextView;
import reader.cache.task.CacheJob;
import reader.cache.task.CacheThread;

/**
 * Reacts to cache job events: event 8 clears priority 2 on the dispatcher's cache thread;
 * other events for this view's text layout refresh the widget, with a toast on event 4.
 */
public class ReaderEventListener implements CacheJob.JobListener {
    public final ReaderDispatcher dispatcher;
    public final ZLAndroidWidget widget;
    public final PagedTextView pagedTextView;

    public ReaderEventListener(ZLAndroidWidget w, PagedTextView ptv, ReaderDispatcher disp) {
        this.widget = w;
        this.pagedTextView = ptv;
        this.dispatcher = disp;
    }

    @Override
    public void onEvent(int eventCode, Object... args) {
        // Without a view, or without exactly one argument, every event is ignored, event 8
        // included.
        if (pagedTextView == null) return;
        if (args == null || args.length != 1) return;

        if (eventCode == 8) {
            CacheThread cacheThread = dispatcher.bridge;
            if (cacheThread != null) cacheThread.clearPriority(2);
            return;
        }

        // The single argument must be an Integer; null or another type throws here.
        int p = (Integer) args[0];
        // Events for another text layout's id cause no refresh or toast.
        if (p != pagedTextView.layout.chapterIndex) return;

        if (eventCode == 4) {
            BitmapUtil.showToast(BitmapUtil.getString("sdcardError"));
        }

        widget.hide();
        widget.show();
    }
}
