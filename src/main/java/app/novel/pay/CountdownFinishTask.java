/*
 * Runs when the pay countdown ends: it refreshes the countdown display, hides the buy-more views
 * and shows the discount on the timer's manager.
 */
package app.novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * To update UI when countdown finished
 */
public class CountdownFinishTask implements Runnable {

	public final PayCountDownTimer owner;

	@Override
	public void run() {
		PayPreviewManager.refreshCountdown(owner.owner);
		PayPreviewManager.hideBuyMoreViews(owner.owner);
		owner.owner.showDiscount();
	}

	public CountdownFinishTask(PayCountDownTimer owner) {
		this.owner = owner;
	}

}
