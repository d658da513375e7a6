/*
 * Abstract listener for withdraw-module events. Subclasses must handle amount changes and
 * messages. Every other hook is an empty default that can be overridden as needed: ad binding, ad
 * switching, selection, leaving for another screen, pause and resume, and the start, cancel, fail
 * and success outcomes of a withdrawal.
 */
package app.coin;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import ad.reward.RewardVideoAd;

/*
 *  @ClassName:     WithdrawListener
 */
public abstract class WithdrawListener {

    /**
     * Reports the current amount together with a minimum amount.
     */
    public abstract void onAmountChanged(float amount, float minAmount);

    public abstract void onMessage(String message);

    /**
     * Receives an AdError2 with its trace info; does nothing unless overridden.
     */
    public void onBind(AdError2 error, AdTraceInfo adTraceInfo) {

    }

    public void onSwitch( RewardVideoAd ad, AdTraceInfo traceInfo, boolean force) {

    }

    /**
     * 选中当前模块回调
     */
    public void onSelect(AdTraceInfo traceInfo) {

    }

    /**
     * 跳转到其他界面中回调
     */
    public void onAttach(AdTraceInfo traceInfo, AdError2 forcePop) {

    }

    /**
     * 离开当前模块回调
     */
    public void onPause(AdTraceInfo traceInfo) {

    }

    /**
     * 回到当前模块回调
     */
    public void onResume(AdTraceInfo traceInfo) {

    }

    /**
     * 开始提现回调
     */
    public void onWithdrawStart(AdTraceInfo traceInfo) {

    }

    /**
     * 取消提现回调
     */
    public void onWithdrawCancel(AdTraceInfo traceInfo) {

    }

    /**
     * 提现失败回调
     */
    public void onWithdrawFail(AdTraceInfo traceInfo) {

    }

    /*
     * 提现成功回调
     */
    public void onWithdrawSuccess(AdTraceInfo traceInfo) {

    }

    public void onReset() {

    }
}
