/*
 * Receives the result of a RewardManager request for a reward video activity and passes either
 * outcome to the activity through NovelShelfUtil.runAsync.
 */
package app.novel.download.listeners;

import novel.video.reward.RewardManager;
import app.novel.tts.pay.NovelShelfUtil;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ad.data.AdData;

public class AdResultCallback implements RewardManager.Callback2 {
    public AdResultCallback(NovelAdJiliVideoActivity activity) {
        this.activity = activity;
    }

    public final NovelAdJiliVideoActivity activity;

    @Override
    public void onFail(String errorCode) {
        // FailRunnable gets null, and the error code is not passed on.
        NovelShelfUtil.runAsync(activity.new FailRunnable(null));
    }

    @Override
    public void onSuccess(Object data) {
        // A success payload must be an AdData, or the cast throws.
        AdData adData = (AdData) data;
        NovelShelfUtil.runAsync(activity.new SuccessRunnable(adData));
    }
}
