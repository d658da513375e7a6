package app.novel.pay;

import android.view.View;
import android.view.animation.Animation;

import novel.pay.preview.PayPreviewPopup;

public class PayAnimationEndC implements Animation.AnimationListener {

	public final PayPreviewPopup host;

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * An overlay panel (discount or half buy) has left to the right: it is hidden, its flag
	 * cleared, and the multi-buy panel beneath stays in place.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (host.discountView != null && host.discountShown) {
			host.discountView.setVisibility(View.GONE);
			host.restoreDiscountClose();
			host.discountShown = false;
		}
		if (host.halfBuyView != null && host.halfBuyShown) {
			host.hideHalfBuyView();
			PayPreviewPopup.setHalfBuyShown(host, false);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public PayAnimationEndC(PayPreviewPopup host) {
		this.host = host;
	}

}
