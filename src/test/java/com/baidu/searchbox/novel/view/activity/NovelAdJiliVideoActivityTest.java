package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ad.data.AdData;
import appserver.LoopbackServer;
import novel.video.reward.RewardManager;
import novelserver.NovelServer;

/**
 * The pay panel's "watch a video" path: the reward video's ad comes from the novel server, the
 * video page plays it to its end, shows its end frame and the chapter's reward is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelAdJiliVideoActivityTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("novel.server.url");
    }

    @Test
    public void theRewardVideoPlaysToItsEndFrameAndPaysTheChapter() throws Exception {
        AtomicReference<AdData> ad = new AtomicReference<>();
        RewardManager.getInstance().requestVideoInfo(new RewardManager.Callback2<AdData>() {
            @Override
            public void onSuccess(AdData data) {
                ad.set(data);
            }

            @Override
            public void onFail(String error) {
            }
        }, 10, "reader", null, false);
        LoopbackServer.waitFor(() -> ad.get() != null);

        // The intent PayPreviewManager.showAdVideo builds.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NovelAdJiliVideoActivity.class);
        intent.putExtra("bookid", "1001");
        intent.putExtra("chapterID", "3");
        intent.putExtra("reward", 10);
        intent.putExtra("source_invoke_encourage_video", 1000);
        intent.putExtra("novel_ad_video_info", ad.get());
        intent.putExtra("chapter_price", 10);
        ActivityController<NovelAdJiliVideoActivity> controller = Robolectric.buildActivity(NovelAdJiliVideoActivity.class, intent).setup();
        NovelAdJiliVideoActivity page = controller.get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(page.videoView.completed);
        assertNotNull(page.videoView.rewardPlayer.infoPlugin.downloadBtn);
        LoopbackServer.waitFor(() -> server.rewardTotal("1001") == 10);
        controller.destroy();
    }
}
