/*
 * Click handler for the half-buy panel. Six rows select an option by index through
 * host.selectHalfBuyOption. The bottom area opens recharge info, and the pay button requests
 * payment for the selected item. Both of these report statistics and return early, and clicks on
 * any other view are ignored.
 */
package app.novel.pay;

import android.view.View;

import novel.pay.preview.PayPreviewPopup;
import lib.stats.tracker.click.ViewClickTracker;
import novel.ad.util.NovelAdUtils;

public class PayButtonClickListener implements View.OnClickListener {

	public final PayPreviewPopup host;

	@Override
	public void onClick(View v) {
		ViewClickTracker.trackClick(v);
		int selectedIndex = -1;
		if (v == host.halfBuyCell0Row) {
			selectedIndex = 0;
		} else if (v == host.halfBuyCell1Row) {
			selectedIndex = 1;
		} else if (v == host.halfBuyCell2Row) {
			selectedIndex = 2;
		} else if (v == host.halfBuyCell3Row) {
			selectedIndex = 3;
		} else if (v == host.halfBuyCell4Row) {
			selectedIndex = 4;
		} else if (v == host.halfBuyCell5Row) {
			selectedIndex = 5;
		} else if (v == host.halfBuyBottomOperationArea) {
			// When isThrottled(500L) reports true, the click is dropped before recharge info opens
			// or anything is reported.
			if (NovelAdUtils.isThrottled(500L)) {
				return;
			}

			host.openRechargeInfo();
			PayStatistics.reportHalfCharge("click", host.pageSource, "charge_attention");
			return;
		} else if (v == host.halfBuyPayButton) {
			if (host.halfBuySelectedItem == null) {
				return;
			}

			// A null item has already returned above. Float.parseFloat throws if price is null or
			// not numeric, and this listener is wrapped in PayPreviewListener as the payment
			// callback.
			NovelPayManager.getInstance().requestPayment(
					host.halfBuySelectedItem.productId,
					host.halfBuySelectedItem.name,
					Float.parseFloat(host.halfBuySelectedItem.price),
					"novel", new PayPreviewListener(this));
			PayStatistics.reportHalfCharge("click", host.pageSource, "charge_purchase_" + host.halfBuySelectedItem.productId);
			return;
		} else {
			return;
		}
		// Only row clicks reach this call, with selectedIndex from 0 to 5.
		host.selectHalfBuyOption(selectedIndex);
	}

	public PayButtonClickListener(PayPreviewPopup host) {
		this.host = host;
	}

}
