package com.baidu.searchbox.discovery.novel.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import ad.video.endframe.AdJiliVideoLayer;
import app.ad.data.AdData;
import lib.core.player.kernel.VideoKernel;

/**
 * The pay preview's reward video page (the intent showAdVideo builds; the whole job is NovelAdJiliVideoActivityTest):
 * the corner's countdowns over the reward player.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPreviewAdVideoTest {

    /**
     * The corner counts down to the close (5 s) and then to the reward (the ad's 12 s); the close
     * button comes at 5 s, and the reward is earned at 12 s while the clip still plays.
     */
    @Test
    public void theCornerCountsDownToTheCloseThenToTheReward() throws Exception {
        ActivityController<NovelAdJiliVideoActivity> controller = openPage(RuntimeEnvironment.getApplication(), "12");
        NovelAdJiliVideoActivity page = controller.get();
        AdJiliVideoLayer layer = page.videoView.rewardPlayer.adPlugin;
        ShadowLooper.idleMainLooper(3200, TimeUnit.MILLISECONDS);
        assertEquals("03s后可关闭广告", layer.remainTimeView.remainTimeView.getText().toString());
        assertEquals(View.GONE, layer.closeButton.getVisibility());

        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals("06s后可领奖励", layer.remainTimeView.remainTimeView.getText().toString());
        assertEquals(View.VISIBLE, layer.closeButton.getVisibility());
        assertFalse(page.videoView.completed);

        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals("已领取奖励", layer.remainTimeView.remainTimeView.getText().toString());
        assertTrue(page.videoView.completed);
        assertTrue(page.videoView.rewardPlayer.isPlaying());
        controller.destroy();
    }

    private static ActivityController<NovelAdJiliVideoActivity> openPage(Application app, String seconds) throws Exception {
        AdData ad = new AdData(new JSONObject().put("title", "Reward clip").put("action", "check")
                .put("clickHandler", new JSONObject().put("closeDelaySeconds", 5).put("rewardType", 1))
                .put("video", new JSONObject().put("url", "http://127.0.0.1/clip.mp4").put("video_type", 1).put("duration", seconds)));
        // The intent PayPreviewManager.showAdVideo builds for the reward video page.
        Intent started = new Intent(app, NovelAdJiliVideoActivity.class);
        started.putExtra("bookid", "1001");
        started.putExtra("chapterID", "1001_0");
        started.putExtra("reward", 5);
        started.putExtra("source_invoke_encourage_video", 1000);
        started.putExtra("novel_ad_video_info", ad);
        started.putExtra("chapter_price", 10);
        return Robolectric.buildActivity(NovelAdJiliVideoActivity.class, started).setup();
    }
}
