/*
 * Base for reward video holders: a subclass passes its AdRequest up to AdHolder and implements
 * show, which plays from an Activity and reports through a RewardVideoCallback.
 */
package ad.reward.video;

import android.app.Activity;

import ad.reward.RewardVideoCallback;
import app.sdk.ad.AdRequest;
import ad.base.AdHolder;

public abstract class AbstractRewardVideo extends AdHolder {

    public AbstractRewardVideo(AdRequest request) {
        super(request);
    }

    public abstract void show(Activity activity, RewardVideoCallback callback);

    public interface ShowListener {

        void onAdClose();

        void onAdShow();
    }

}
