/*
 * Handles the pay-order response from NovelPayManager.doPay. A BuyOrder with status "1" moves on
 * to confirmBuy. An empty response, a null payload or any other status calls onFailed when a
 * listener is set.
 */
package app.novel.pay;

import android.text.TextUtils;

import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.TaskCallback;
import app.promo.model.BuyOrder;

public class DoPayCallback implements TaskCallback {
    public final NovelPayManager owner;

    @Override
    public void onEmpty() {
        NovelLog.logDebugWithTag("NovelPayManager", "doPayTask():onFail():onBuyFailed");
        if (this.owner.listener != null) {
            this.owner.listener.onFailed();
        }
    }

    @Override
    public void onSuccess(Object paybackInfo) {
        BuyOrder buyInfo = (BuyOrder) paybackInfo;
        if (buyInfo == null) {
            if (this.owner.listener != null) {
                this.owner.listener.onFailed();
            }
        } else if (TextUtils.equals("1", buyInfo.status)) {
            this.owner.confirmBuy(buyInfo);
        } else if (this.owner.listener != null) {
            this.owner.listener.onFailed();
        }
    }

    public DoPayCallback(NovelPayManager manager) {
        this.owner = manager;
    }
}
