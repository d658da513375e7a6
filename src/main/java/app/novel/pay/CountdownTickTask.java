/*
 * Per-tick countdown update that acts only while the manager's inflated view is attached to a
 * window.
 */
package app.novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class CountdownTickTask implements Runnable {

	public final PayCountDownTimer owner;

	@Override
	public void run() {
		if (owner.owner.inflatedView != null && owner.owner.inflatedView.isAttachedToWindow()) {
			owner.owner.updateCountdown();
			// Once the countdown reports finished, the timer is cancelled and cleared so no later
			// ticks arrive, and the discount replaces the buy-more views.
			if (owner.owner.isCountdownFinished()) {
				if (owner.owner.countDownTimer != null) {
					owner.owner.countDownTimer.cancel();
					owner.owner.countDownTimer = null;
				}
				PayPreviewManager.hideBuyMoreViews(owner.owner);
				owner.owner.showDiscount();
			}
		}
	}

	public CountdownTickTask(PayCountDownTimer owner) {
		this.owner = owner;
	}

}
