/*
 * Callback given to RewardManager.requestReward by AdPlayEventHandler; a success payload is cast
 * to VideoRewardInfo.
 */
package app.novel.download.listeners;

import novel.video.reward.RewardManager;
import novel.video.reward.VideoRewardInfo;

public class AdVideoCallback implements RewardManager.Callback2 {
    public AdVideoCallback(AdPlayEventHandler handler) {
    }

    @Override
    public void onFail(String errorCode) {
    }

    @Override
    public void onSuccess(Object data) {
        VideoRewardInfo videoRewardInfo = (VideoRewardInfo) data;
    }
}
