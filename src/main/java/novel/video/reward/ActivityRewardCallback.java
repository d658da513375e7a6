/*
 * Bridges reward outcomes back to the video activity: a success casts the result to AdData and
 * schedules the activity's success runnable, and a failure schedules its fail runnable with no
 * data, both through NovelShelfUtil.runAsync.
 */
package novel.video.reward;

import app.novel.tts.pay.NovelShelfUtil;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ad.data.AdData;

public class ActivityRewardCallback implements RewardManager.Callback2 {
    public final NovelAdJiliVideoActivity activity;

    public ActivityRewardCallback(NovelAdJiliVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        AdData data = (AdData) t;
        NovelShelfUtil.runAsync(activity.new SuccessRunnable(data));
    }

    @Override
    public void onFail(String error) {
        NovelShelfUtil.runAsync(activity.new FailRunnable(null));
    }
}
