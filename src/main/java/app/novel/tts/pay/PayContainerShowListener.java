/*
 * Click handler that opens the multi-chapter purchase view: it shows and slides in the multi view,
 * slides out the single view, grows the container height, hands the shared submit button and
 * loading view to the multi view, fills it with the container's pay data, and logs a purchase-page
 * show.
 */
package app.novel.tts.pay;

import android.view.View;

import app.reader.stat.TtsReportLogger;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

import lib.stats.tracker.click.ViewClickTracker;

public class PayContainerShowListener implements View.OnClickListener {

    public final PayContainerView payContainer;

    public PayContainerShowListener(PayContainerView payContainer) {
        this.payContainer = payContainer;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.trackClick(v);
        payContainer.multiPayView.setVisibility(View.VISIBLE);
        payContainer.multiPayView.startAnimation(payContainer.slideInRight);
        payContainer.singlePayView.startAnimation(payContainer.slideOutLeft);
        // true grows the height; the hide listener passes false.
        payContainer.animateHeight(true);
        payContainer.multiPayView.setActions(payContainer.submitButton, payContainer.loadingView);
        payContainer.multiPayView.setPayData(payContainer.anchorView, payContainer.payState, payContainer.buyInfo, payContainer.gid);
        TtsReportLogger.getInstance().showPurchasePage();
    }
}
