/*
 * Handles a tap by tracking the click and then branching on ReaderHelper.lastPageIndex. When it is
 * neither 2 nor 3, the listener logs a refresh event, calls o() on the widget held by host,
 * removes pending message 1 from that widget's loading handler, sets ReaderHelper.statusCode to
 * -1, clears r_2 and sends an interval page event. For 2 or 3 it turns to the next page and, if
 * the manager's launcher cache exists, notifies it of an event.
 */
package app.reader.autoscroll;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import lib.stats.tracker.click.ClickTracker;
import app.reader.menu2.ReaderHelper;
import app.reader.util.ReaderUtils;
import reader.manager.AdCache;
import reader.manager.ReaderManager;

public class RefreshClickListener implements View.OnClickListener {
    public final ZLAndroidWidget.a host;

    public RefreshClickListener(ZLAndroidWidget.a host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        int status = ReaderHelper.lastPageIndex;
        if (status != 2 && status != 3) {
            ReaderUtils.logBookEvent("", "click", "reader_loading", "reader_loading_refresh", "");
            this.host.this$0.o();
            ZLAndroidWidget widget = this.host.this$0;
            widget.loadingHandler.removeMessages(1);
            ReaderHelper.statusCode = -1;
            widget.r_2 = false;
            ReaderHelper.sendIntervalPageEvent("click");
        } else {
            ReaderHelper.turnToNextPage();
            AdCache cache = ReaderManager.getInstance(this.host.this$0.getContext()).launcher;
            if (cache != null) {
                cache.notifyEvent("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", (Object) null);
            }
        }

    }
}
