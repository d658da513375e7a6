/*
 * Load-stage events for a rewarded video: materials ready, the active ad replaced by another
 * RewardVideoAd, and load failure.
 */
package ad.reward;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public interface RewardAdListener {

    /**
     * 视频广告物料准备完毕
     */
    void onAdReady(AdTraceInfo adInfo);

    void onAdChanged(RewardVideoAd rewardVideoAd, AdTraceInfo adInfo);


    /**
     * 视频广告加载失败
     */
    void onLoadError(AdError2 adError, AdTraceInfo adInfo);

}
