package app.reader.menu2;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView$a;

import app.reader.events.ReaderEvent;
import app.reader.preload.callback.DataCallback;

public class BookmarkClickTask implements Runnable {
    public final ReaderMarkMoreView$a markMoreView;
    public final DataCallback eventListener;
    public final String payload;

    public BookmarkClickTask(ReaderMarkMoreView$a markMoreView, DataCallback callback, String str) {
        this.markMoreView = markMoreView;
        this.eventListener = callback;
        this.payload = str;
    }

    @Override
    public void run() {
        // The click event goes to an optional listener; this$0.a(true) runs afterwards either way.
        if (this.eventListener != null) {
            this.eventListener.onDataReady(ReaderEvent.EVENT_CLICK_BOOKMARK, this.payload);
        }
        this.markMoreView.this$0.a(true);
    }
}
