package app.novel.pay;

import android.view.View;
import android.view.animation.Animation;

import novel.pay.preview.PayPreviewPopup;

public class PayAnimationEndD implements Animation.AnimationListener {

	public final PayPreviewPopup host;

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * The content has faded out on its way to the window's dismissal: every panel is hidden, so
	 * the next showPanel starts from fresh views.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (host.discountView != null) {
			host.discountView.setVisibility(View.GONE);
		}
		if (host.accountView != null) {
			host.accountView.setVisibility(View.GONE);
		}
		host.hideMutiBuyView();
		host.hideHalfBuyView();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public PayAnimationEndD(PayPreviewPopup host) {
		this.host = host;
	}

}
