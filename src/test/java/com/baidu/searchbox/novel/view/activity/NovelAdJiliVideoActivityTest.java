package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.example.novelaarmerge.R;

import ad.video.endframe.AdJiliVideoLayer;
import app.player.base.VideoPlayerApi;
import appserver.LoopbackServer;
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

    /** The intent PayPreviewManager.showAdVideo builds: no ad fetched yet, so the page asks for it. */
    private ActivityController<NovelAdJiliVideoActivity> openVideoPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelAdJiliVideoActivity.class);
        intent.putExtra("bookid", "1001");
        intent.putExtra("chapterID", "3");
        intent.putExtra("reward", 10);
        intent.putExtra("source_invoke_encourage_video", 1000);
        intent.putExtra("chapter_price", 10);
        return Robolectric.buildActivity(NovelAdJiliVideoActivity.class, intent).setup();
    }

    @Test
    public void theRewardVideoPlaysToItsEndFrameAndPaysTheChapter() throws Exception {
        ActivityController<NovelAdJiliVideoActivity> controller = openVideoPage();
        NovelAdJiliVideoActivity page = controller.get();
        LoopbackServer.waitFor(() -> page.videoView.adItem != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(page.videoView.completed);
        assertNotNull(page.videoView.rewardPlayer.infoPlugin.downloadBtn);
        LoopbackServer.waitFor(() -> server.rewardTotal("1001") == 10);
        controller.destroy();
    }

    /** A tap on the close corner before the reward asks first (the box dialog); its "继续观看" plays the video on. */
    @Test
    public void closingBeforeTheRewardAsksAndContinueWatchingPlaysOn() throws Exception {
        NovelAdJiliVideoActivity page = openVideoPage().get();
        LoopbackServer.waitFor(() -> page.videoView.adItem != null);
        AdJiliVideoLayer layer = page.videoView.rewardPlayer.adPlugin;
        for (int i = 0; i < 10 && !layer.closeButton.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        int[] at = new int[2];
        layer.closeButton.getLocationInWindow(at);
        View screen = page.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 4, at[1] + 4, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 4, at[1] + 4, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(page.videoView.rewardPlayer.isPlaying());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        View stay = dialog.findViewById(R.id.positive_button);
        assertTrue(stay.isShown() && stay.getHeight() > 0);
        stay.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(page.videoView.rewardPlayer.isPlaying());
    }

    /** A tap on the mute button turns the sound off or on, and its label says what the player now does. */
    @Test
    public void theMuteButtonShowsWhatThePlayerDoes() throws Exception {
        NovelAdJiliVideoActivity page = openVideoPage().get();
        LoopbackServer.waitFor(() -> page.videoView.adItem != null);
        AdJiliVideoLayer layer = page.videoView.rewardPlayer.adPlugin;
        boolean mutedBefore = VideoPlayerApi.PlayerHelper.isInitialized;

        layer.muteButton.performClick();

        assertEquals(!mutedBefore, page.videoView.rewardPlayer.muted);
        assertEquals(mutedBefore ? R.drawable.novel_customs_new_player_mute_open : R.drawable.novel_ad_jili_video_mute_close_d20,
                shadowOf(layer.muteButton.getDrawable()).getCreatedFromResId());
    }

    /** Without an answer from the novel server the page shows the video's error view. */
    @Test
    public void noAdFromTheServerShowsTheErrorView() throws Exception {
        server.stop();
        NovelAdJiliVideoActivity page = openVideoPage().get();
        LoopbackServer.waitFor(() -> page.videoView.errorView.getVisibility() == View.VISIBLE);
        assertNull(page.videoView.adItem);
    }
}
