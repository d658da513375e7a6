/*
 * Settles panel visibility when an animation ends, using the same three cases as PayAnimationEndA.
 * The only difference is the fallback case, which hides the half-buy panel but leaves the
 * multi-buy panel alone. Start and repeat do nothing.
 */
package app.novel.pay;

import android.view.View;
import android.view.animation.Animation;

import novel.pay.preview.PayPreviewPopup;

public class PayAnimationEndB implements Animation.AnimationListener {

	public final PayPreviewPopup host;

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Discount panel visible and flagged: show multi-buy and hide discount, leaving
		// discountShown unchanged.
		if (host.discountView != null && host.discountView.getVisibility() == View.VISIBLE
				&& host.discountShown) {
			if (host.mutiBuyView != null) {
				host.mutiBuyView.setVisibility(View.VISIBLE);
			}

			if (host.discountView != null) {
				host.discountView.setVisibility(View.GONE);
			}

		} else if (host.halfBuyView != null && host.halfBuyView.getVisibility() == View.VISIBLE
				&& host.halfBuyShown) {
			if (host.mutiBuyView != null) {
				host.mutiBuyView.setVisibility(View.VISIBLE);
			}

			if (host.halfBuyView != null) {
				host.halfBuyView.setVisibility(View.GONE);
			}

			// The half-buy flag is cleared only in this branch, after half-buy is swapped for
			// multi-buy.
			PayPreviewPopup.setHalfBuyShown(host, false);
		} else {
			// Fallback: hide the discount, account and half-buy views and call hideHalfBuyView,
			// but never hideMutiBuyView.
			if (host.discountView != null) {
				host.discountView.setVisibility(View.GONE);
			}
			if (host.accountView != null) {
				host.accountView.setVisibility(View.GONE);
			}

			if (host.halfBuyView != null) {
				host.halfBuyView.setVisibility(View.GONE);
			}

			host.hideHalfBuyView();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public PayAnimationEndB(PayPreviewPopup host) {
		this.host = host;
	}

}
