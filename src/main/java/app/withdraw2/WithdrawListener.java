/*
 * Abstract listener whose ad-trace hooks default to empty bodies, so a subclass overrides only the
 * hooks it needs, while the balance-update and message hooks are abstract and must be implemented.
 * WithdrawManager stores one as the card reward listener and calls onMessage when the reward is
 * unavailable.
 */
package app.withdraw2;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import ad.reward.RewardVideoAd;

public abstract class WithdrawListener {

    public void onStart(AdTraceInfo info) {
    }

    public void onProgress(AdTraceInfo info) {
    }

    public void onCancel(AdTraceInfo info) {
    }

    public void onRetry(AdTraceInfo info) {
    }

    public void onReset() {
    }

    public abstract void onBalanceUpdated(float balance, float totalBalance);

    public abstract void onMessage(String message);

    public void onChildSelected(AdError2 error, AdTraceInfo adTraceInfo) {
    }

    public void onItemChanged(RewardVideoAd ad, AdTraceInfo traceInfo, boolean sync) {
    }

    public void onFinish(AdTraceInfo adTraceInfo) {
    }

    public void onPageChanged(AdTraceInfo pageInfo, AdError2 error) {
    }

    public void onPause(AdTraceInfo info) {
    }

    public void onResume(AdTraceInfo info) {
    }

}
