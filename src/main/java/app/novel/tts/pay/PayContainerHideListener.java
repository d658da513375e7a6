/*
 * Click handler that returns the pay container from the multi-chapter view to the single-chapter
 * view: it rebinds the shared confirm button and loading view to the single view, then slides the
 * two views in opposite directions and shrinks the height.
 */
package app.novel.tts.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

import lib.stats.tracker.click.ViewClickTracker;

public class PayContainerHideListener implements View.OnClickListener {

    public final PayContainerView payContainer;

    public PayContainerHideListener(PayContainerView payContainer) {
        this.payContainer = payContainer;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.trackClick(v);
        PayContainerView container = payContainer;
        // Rebinding first makes the shared submit button act for the single view again.
        container.singlePayView.bindConfirmButton(container.submitButton, container.loadingView);
        
        payContainer.singlePayView.setVisibility(View.VISIBLE);
        payContainer.multiPayView.startAnimation(payContainer.slideOutRight);
        payContainer.singlePayView.startAnimation(payContainer.slideInLeft);
        payContainer.animateHeight(false);
    }
}
