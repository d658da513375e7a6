/*
 * Handles the pay task result. An order with status "1" is confirmed through the pay manager. Null
 * data, any other status or an empty result calls the listener's onFailed, but only when a
 * listener is set.
 */
package app.novel.pay;

import android.text.TextUtils;

import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.TaskCallback;
import app.promo.model.BuyOrder;

public class PayResultCallback implements TaskCallback {

	public final NovelPayManager owner;

	@Override
	public void onSuccess(Object data) {
		// The cast throws ClassCastException for a non-order object; null passes through to the
		// failure path.
		BuyOrder buyResult = (BuyOrder) data;
		if (buyResult == null) {
			NovelLog.logDebugWithTag("NovelPayManager", "doPayTask():onSuccess():onBuyFailed");
			if (owner.listener == null) {
				return;
			}
		} else {
			if (TextUtils.equals("1", buyResult.status)) {
				NovelLog.logDebugWithTag("NovelPayManager", "doPayTask():onSuccess():BuyResultInfo.status=" +
						buyResult.status);
				owner.confirmBuy(buyResult);
				return;
			}
			if (owner.listener == null) {
				return;
			}
		}
		owner.listener.onFailed();
	}

	@Override
	public void onEmpty() {
		if (owner.listener != null) {
			owner.listener.onFailed();
		}
	}

	public PayResultCallback(NovelPayManager owner) {
		this.owner = owner;
	}

}
