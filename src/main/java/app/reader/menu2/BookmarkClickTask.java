/*
 * Runnable that reports a bookmark click, with its payload, to an optional data callback and then
 * dismisses the mark-more menu.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import app.reader.events.ReaderEvent;
import app.reader.preload.callback.DataCallback;

public class BookmarkClickTask implements Runnable {
    /**
     * Must be non-null, because run calls dismissMenu on it with no check.
     */
    public final ReaderMarkMoreView markMoreView;
    public final DataCallback eventListener;
    /**
     * Passed on unchanged with EVENT_CLICK_BOOKMARK; the task itself never reads or checks it.
     */
    public final String payload;

    public BookmarkClickTask(ReaderMarkMoreView markMoreView, DataCallback callback, String payload) {
        this.markMoreView = markMoreView;
        this.eventListener = callback;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The click event goes to an optional listener; dismissMenu(true) runs afterwards either way.
        if (this.eventListener != null) {
            this.eventListener.onDataReady(ReaderEvent.EVENT_CLICK_BOOKMARK, this.payload);
        }
        this.markMoreView.dismissMenu(true);
    }
}
