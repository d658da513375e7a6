package novel.video.reward;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;
import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.novel.delegate.TypedBridgeApi;

public class ActivityVideoListener implements TypedBridgeApi {
    public final NovelAdVideoActivity activity;

    public ActivityVideoListener(NovelAdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object e) {
        NovelAdVideoView.RewardEvent msg = (NovelAdVideoView.RewardEvent) e;
        int diff = 0;
        diff = (int) (System.currentTimeMillis() / 1000);
        if (!TextUtils.isEmpty(activity.bookId) && !TextUtils.isEmpty(activity.chapterId)
                && activity.reward != 0) {
            RewardManager.getInstance().requestReward(activity.reward, diff, activity.bookId,
                    activity.chapterId, new EmptyRewardCallback(this));
        }
    }
}
