/*
 * Grants the reward once a reward video reports completion. It first unregisters the host's
 * subscription so later completion events do not reach this listener. It skips the grant when
 * RewardManager's access check passes, and without reward info it only refreshes the chapter-end
 * ad. Otherwise it converts the value, grants it, refreshes the ad, records the video state and
 * opens the success dialog.
 */
package app.novel.chaptertail.ad;

import android.content.Intent;

import sdk.core.reader.reward.model.RewardInfo;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.reader.NovelPrefs;
import app.novel.reader.RewardManager;
import ad.novel.cache.AdForceHelper;
import app.novel.discovery.ui.NovelLog;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.delegate.TypedBridgeApi;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 捷哩广告被点击时的监听器
 */
public class RewardAdClickListener implements TypedBridgeApi<NovelAdJiliVideoView.RewardCompleteEvent> {

    public final ChapterTailAdView host;
    /**
     * Captured at subscription time, so later changes to host.adData are not seen here.
     */
    public final RewardInfo adData;

    public RewardAdClickListener(ChapterTailAdView host, RewardInfo adData) {
        this.host = host;
        this.adData = adData;
    }

    @Override
    public void onEvent(NovelAdJiliVideoView.RewardCompleteEvent event) {
        NovelShelfUtil.unregisterBus(host);
        if (RewardManager.getInstance().checkRewardAccess(null)) {
            return;
        }
        if (adData == null) {
            AdForceHelper.refreshChapterTailAd();
            return;
        }
        long value = 0;
        // Time rewards arrive in seconds and are converted to milliseconds, so "30" becomes 30000;
        // chapter rewards are taken as a count; any other type, or a value that fails to parse,
        // grants 0.
        if (adData.type.equals("time")) {
            try {
                value = Long.valueOf(adData.value) * 1000;
            } catch (NumberFormatException e) {
                NovelLog.logException(e);
            }

        } else if (adData.type.equals("chapter")) {
            try {
                value = Long.valueOf(adData.value);
            } catch (NumberFormatException e) {
                NovelLog.logException(e);
            }
        }
        RewardManager.getInstance().grantReward(adData.type, value);
        AdForceHelper.refreshChapterTailAd();

        NovelPrefs.setEvaVideoState("unclick");
        // 展示奖励成功对话框
        Intent intent = new Intent(NovelRuntime.getAppContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "reward_ad_success_dialog");
        intent.putExtra("is_fullscreen", true);
        intent.putExtra("reward_ad_data_info", adData);
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelRuntime.getAppContext().startActivity(intent);
    }

}
