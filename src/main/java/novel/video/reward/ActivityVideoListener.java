/*
 * Reacts to a reward-complete event from the video view by asking RewardManager to grant the
 * activity's reward for its current book and chapter, stamped with the current time in whole
 * seconds.
 */
package novel.video.reward;

import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.delegate.TypedBridgeApi;

public class ActivityVideoListener implements TypedBridgeApi {
    public final NovelAdJiliVideoActivity activity;

    public ActivityVideoListener(NovelAdJiliVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object e) {
        NovelAdJiliVideoView.RewardCompleteEvent msg = (NovelAdJiliVideoView.RewardCompleteEvent) e;
        int diff = 0;
        diff = (int) (System.currentTimeMillis() / 1000);
        // The request is sent only when book id, chapter id and a non-zero reward amount are all
        // set; otherwise the event is dropped.
        if (!TextUtils.isEmpty(activity.bookId) && !TextUtils.isEmpty(activity.chapterId)
                && activity.rewardAmount != 0) {
            RewardManager.getInstance().requestReward(activity.rewardAmount, diff, activity.bookId,
                    activity.chapterId, new EmptyRewardCallback(this));
        }
    }
}
