/*
 * Toggles the pay view's auto-buy flag on click. It records the click, flips the flag, saves it to
 * NovelPrefs and refreshes the icon. TtsReportLogger is told only when auto-buy was just turned
 * on.
 */
package app.novel.tts.pay;

import android.view.View;

import app.reader.stat.TtsReportLogger;
import app.novel.reader.NovelPrefs;
import lib.stats.tracker.click.ViewClickTracker;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

public class PaySingleClickListener implements View.OnClickListener {
    public final PaySingleView payView;

    public PaySingleClickListener(PaySingleView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
        PaySingleView.setAutoBuyEnabled(this.payView, !this.payView.autoBuyEnabled);
        // The flag is read after it was flipped, so the saved preference and the icon reflect the
        // new state.
        NovelPrefs.setAutoBuyStatus(this.payView.autoBuyEnabled);
        this.payView.updateAutoBuyIcon();
        if (this.payView.autoBuyEnabled) {
            TtsReportLogger.getInstance().clickAutoPay();
        }
    }
}
