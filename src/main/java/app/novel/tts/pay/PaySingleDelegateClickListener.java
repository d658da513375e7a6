/*
 * Click handler that records the click and forwards it to the PaySingleView's buyMoreListener. The
 * listener is read at click time, so one set later still applies, and a null listener makes the
 * click a no-op.
 */
package app.novel.tts.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import lib.stats.tracker.click.ViewClickTracker;

public class PaySingleDelegateClickListener implements View.OnClickListener {

    public final PaySingleView view;

    public PaySingleDelegateClickListener(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.trackClick(v);
        View.OnClickListener listener = view.buyMoreListener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
