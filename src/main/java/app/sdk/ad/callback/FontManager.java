/*
 * Receives a loaded AbstractRewardVideo with its trace info and a repeat flag, plus shown and
 * error notices.
 */
package app.sdk.ad.callback;

import ad.reward.video.AbstractRewardVideo;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public interface FontManager {
    void onAdLoaded(AbstractRewardVideo video, AdTraceInfo adInfo, boolean repeat);

    void onAdShown(AdTraceInfo adInfo);

    void onAdError(AdError2 error, AdTraceInfo adInfo);
}
