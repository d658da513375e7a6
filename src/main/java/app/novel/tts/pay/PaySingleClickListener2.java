package app.novel.tts.pay;

import android.view.View;

import app.reader.stat.TtsReportLogger;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * Records the click, asks PaySingleView to show the coupon details, then logs a VIP-buy report, in that order.
 */
public class PaySingleClickListener2 implements View.OnClickListener {

    public final PaySingleView paySingleView;

    public PaySingleClickListener2(PaySingleView paySingleView) {
        this.paySingleView = paySingleView;
    }
    
    
    
    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.trackClick(v);
        PaySingleView.showDiscount(paySingleView);
        TtsReportLogger.getInstance().reportVipBuy();
    }
}
