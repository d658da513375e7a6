/*
 * Events the video adapter reports during a rewarded show. RewardVideoAd.doShow maps onAdShow2 to
 * the listener's onAdShow and passes the rest through under the same names.
 */
package ad.reward;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public interface RewardVideoCallback {

    void onAdShow2(AdTraceInfo adInfo);

    void onPlayStart(AdTraceInfo adInfo);

    void onPlayEnd(AdTraceInfo adInfo);

    void onClosed(AdTraceInfo adInfo);

    void onReward(AdTraceInfo adInfo);

    void onPlayClicked(AdTraceInfo adInfo);

    void onPlayFailed(AdTraceInfo adInfo, AdError2 adError);
}
