/*
 * Handles the reward-complete event from the incentive video. It unregisters the host, then,
 * unless RewardManager's access check passes, grants the reward described by rewardInfo, refreshes
 * the chapter-tail ad and opens the success dialog in NovelFloatGuideActivity.
 */
package novel.reader.ad.view;

import android.content.Intent;

import app.novel.reader.NovelPrefs;
import app.novel.reader.RewardManager;
import ad.novel.cache.AdForceHelper;
import app.novel.delegate.TypedBridgeApi;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.discovery.ui.NovelLog;
import app.novel.tts.pay.NovelShelfUtil;
import sdk.core.reader.reward.model.RewardInfo;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

/**
 * Reward ad event listener.
 * Grants the configured reward and opens the success page in NovelFloatGuideActivity.
 */
public class RewardAdListener implements TypedBridgeApi<NovelAdJiliVideoView.RewardCompleteEvent> {

    /**
     * Used only as the event-bus key to unregister.
     */
    public final ReaderAdViewProcessor host;
    /**
     * May be null; then no reward is granted and only the tail ad refreshes.
     */
    public final RewardInfo rewardInfo;

    public RewardAdListener(ReaderAdViewProcessor host, RewardInfo rewardInfo) {
        this.host = host;
        this.rewardInfo = rewardInfo;
    }

    /**
     * The unregister runs before any check, so each registration handles at most one event.
     */
    @Override
    public void onEvent(NovelAdJiliVideoView.RewardCompleteEvent event) {
        // Unregister from EventBus first
        NovelShelfUtil.unregisterBus(host);

        // When the access check passes, the method ends here with no grant and no tail-ad refresh.
        if (RewardManager.getInstance().checkRewardAccess(null)) {
            return;
        }

        RewardInfo reward = rewardInfo;
        if (reward == null) {
            // No reward config
            AdForceHelper.refreshChapterTailAd();
            return;
        }

        // Stays 0 for any other type or an unparsable value, and the grant still runs with 0.
        long rewardValue = 0;
        if (reward.type.equals("time")) {
            try {
                // Time values are multiplied by 1000; for example "30" becomes 30000.
                rewardValue = Long.valueOf(reward.value) * 1000L;
            } catch (NumberFormatException e) {
                NovelLog.logException(e);
            }
        } else if (reward.type.equals("chapter")) {
            try {
                // Chapter values are passed through as a plain count.
                rewardValue = Long.valueOf(reward.value);
            } catch (NumberFormatException e) {
                NovelLog.logException(e);
            }
        }

        // Grant reward
        RewardManager.getInstance().grantReward(reward.type, rewardValue);

        AdForceHelper.refreshChapterTailAd();

        // Reset video state and navigate to success page
        NovelPrefs.setEvaVideoState("unclick");
        Intent intent = new Intent(NovelRuntime.getAppContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "reward_ad_success_dialog");
        intent.putExtra("is_fullscreen", true);
        intent.putExtra("reward_ad_data_info", reward);
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelRuntime.getAppContext().startActivity(intent);
    }
}
