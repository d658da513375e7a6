/*
 * Handles the pay task result for NovelPayManager. An order with status "1" goes to confirmBuy. A
 * null order, any other status, or an empty response calls onFailed on the manager's listener, and
 * only if a listener is set.
 */
package app.novel.pay;

import android.text.TextUtils;

import app.promo.model.BuyOrder;
import app.novel.net.callback.TaskCallback;
import app.novel.discovery.ui.NovelLog;
import app.base.util.log.Logger;

public class PayTaskCallback implements TaskCallback {

    public final NovelPayManager payManager;

    public PayTaskCallback(NovelPayManager paymanager) {
        this.payManager = paymanager;
    }

    @Override
    public void onEmpty() {
        NovelPayManager.PayCallback paycallback = this.payManager.listener;
        if (paycallback != null) {
            paycallback.onFailed();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast assumes the task delivers a BuyOrder.
        BuyOrder buyOrder = (BuyOrder) obj;
        NovelPayManager.PayCallback paycallback;
        if (buyOrder == null) {
            NovelLog.logDebugWithTag("NovelPayManager", "doPayTask():onSuccess():onBuyFailed");
            paycallback = this.payManager.listener;
            if (paycallback == null) {
                return;
            }
        } else if (TextUtils.equals("1", buyOrder.status)) {
            NovelLog.logDebugWithTag("NovelPayManager", Logger.startBuilder("doPayTask():onSuccess():BuyResultInfo.status=").append(buyOrder.status).toString());
            this.payManager.confirmBuy(buyOrder);
            return;
        } else {
            paycallback = this.payManager.listener;
            if (paycallback == null) {
                return;
            }
        }
        // Shared failure call for a null order and a non-"1" status; it is reached only when a
        // listener exists.
        paycallback.onFailed();
    }
}
