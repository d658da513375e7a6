/*
 * Handles the event raised when a rewarded ad video finishes playing. If the activity holds a book
 * id, a chapter id and a nonzero reward amount, it asks RewardManager to grant the reward, and the
 * result goes to an AdVideoCallback.
 */
package app.novel.download.listeners;

import android.text.TextUtils;

import novel.video.reward.RewardManager;
import app.novel.delegate.TypedBridgeApi;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

public class AdPlayEventHandler implements TypedBridgeApi {
    public AdPlayEventHandler(NovelAdJiliVideoActivity activity) {
        this.activity = activity;
    }

    public final NovelAdJiliVideoActivity activity;

    @Override
    public void onEvent(Object data) {
        // The payload must be a RewardCompleteEvent; any other type throws ClassCastException
        // here.
        NovelAdJiliVideoView.RewardCompleteEvent playEvent = (NovelAdJiliVideoView.RewardCompleteEvent) data;
        // Integer division turns milliseconds into whole seconds before the cast, so 12,345,678 ms
        // becomes 12,345.
        int completionTs = (int) (System.currentTimeMillis() / 1000L);
        // No reward is requested when either id is empty or null, or when the amount is 0.
        if (!TextUtils.isEmpty(this.activity.bookId)
                && !TextUtils.isEmpty(this.activity.chapterId)
                && this.activity.rewardAmount != 0) {
            RewardManager.getInstance().requestReward(
                    this.activity.rewardAmount,
                    completionTs,
                    this.activity.bookId,
                    this.activity.chapterId,
                    new AdVideoCallback(this));
        }
    }
}
