/*
 * Wraps another click listener. It always reports the click; when a next listener exists, it first
 * triggers payment on the captured object for a chapter whose status is STATUS_NOT_PAY, then
 * passes the click on. With a null next listener, only the report happens.
 */
package app.reader.autoscroll;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import lib.stats.tracker.click.ViewClickTracker;
import reader.manager.ChapterStyle;

public class PayClickListener implements View.OnClickListener {
    public final View.OnClickListener next;
    public final ChapterStyle.Status payState;
    public final ZLAndroidWidget.a capture;

    public PayClickListener(ZLAndroidWidget.a capture, View.OnClickListener next, ChapterStyle.Status payState) {
        this.capture = capture;
        this.next = next;
        this.payState = payState;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.report(v);
        if (this.next != null) {
            if (this.payState == ChapterStyle.Status.STATUS_NOT_PAY) {
                this.capture.val$b.triggerPay();
            }
            this.next.onClick(v);
        }
    }
}
