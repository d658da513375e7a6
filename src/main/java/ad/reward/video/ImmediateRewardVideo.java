/*
 * A reward video that shows nothing: show builds one trace result from the pos and slot ids and
 * hands that same object to the end, reward and close callbacks in that order, and isExpired
 * always returns true.
 */
package ad.reward.video;

import android.app.Activity;

import app.ads.core.AdTraceInfo;
import ad.reward.RewardVideoCallback;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.AdResultFactory;

public class ImmediateRewardVideo extends AbstractRewardVideo {

    public ImmediateRewardVideo(AdRequest request) {
        super(request);
    }

    // Runs the end, reward and close callbacks right away without showing anything.
    @Override
    public void show(Activity activity, RewardVideoCallback callback) {
        if (callback != null) {
            // With a null callback no result is created and nothing is called.
            AdTraceInfo result = AdResultFactory.create(getPosId(), getSlotId());
            callback.onPlayEnd(result);
            callback.onReward(result);
            callback.onClosed(result);
        }
    }

    @Override
    public boolean isExpired() {
        return true;
    }
}
