package novel.video.reward;

import app.novel.tts.pay.NovelShelfUtil;

import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;

import app.ad.data.AdData;

public class ActivityRewardCallback implements RewardManager.Callback2 {
    public final NovelAdVideoActivity activity;

    public ActivityRewardCallback(NovelAdVideoActivity activity) {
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
