package ad.reward;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

/**
 * Playback events for a rewarded video; onPlayFailed takes the error first, unlike
 * RewardVideoCallback.
 */
public interface RewardEventListener {

    void onPlayStart(AdTraceInfo adInfo);

    void onClosed(AdTraceInfo adInfo);

    void onPlayFailed(AdError2 adError, AdTraceInfo adInfo);

}
