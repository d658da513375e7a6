/*
 * Empty-bodied listener for rewarded video events. RewardVideoAd forwards each show callback to
 * the matching method here, so subclasses override only what they need.
 */
package ad.reward;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public class RewardAdAdapter {


    public void onAdShow(AdTraceInfo adInfo) {

    }

    public void onPlayStart(AdTraceInfo adInfo) {

    }

    public void onPlayEnd(AdTraceInfo adInfo) {

    }

    public void onClosed(AdTraceInfo adInfo) {

    }

    public void onPlayClicked(AdTraceInfo adInfo) {

    }

    /**
     * Takes trace info before the error, the same order as RewardVideoCallback and the reverse of
     * RewardEventListener.
     */
    public void onPlayFailed(AdTraceInfo adInfo, AdError2 adError) {

    }

    public void onReward(AdTraceInfo adInfo) {

    }

    public void onAdChanged(RewardVideoAd type, AdTraceInfo adInfo, boolean userClick) {

    }

    public void onLoadError(AdError2 adError, AdTraceInfo adInfo) {

    }

    public void onCompleted(AdTraceInfo adInfo) {

    }
}
