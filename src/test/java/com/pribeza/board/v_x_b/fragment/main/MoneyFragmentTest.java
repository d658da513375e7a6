/*
 * Robolectric tests that drive the Money tab inside MainActivity against a loopback app server:
 * the new user's gold and the coins paid for a watched reward video, the reading tasks and the
 * coin sound, and the task sheet kept expanded while offline. The online tests call
 * LoopbackServer.agree and wait until ConfigManager reports flow info enabled before building
 * MainActivity. Each test opens the tab by its bottom button and takes the MoneyFragment at
 * position 4 of the main pager adapter. The server is started before and stopped after every test,
 * and the teardown also resets singleton state that would otherwise outlive the test.
 */
package com.pribeza.board.v_x_b.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lib.common.base.AppStartTest;
import com.pribeza.board.model.money.MoneyTask;
import com.pribeza.board.R;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.qq.e.ads.interstitial2.VideoPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;


import app.base2.ActivityStack;
import app.board.viewmodel.gold.GoldTaskViewModel;
import app.coin.WithdrawManager;
import app.config2.ConfigManager;
import app.data.model.ApiClient;
import app.device.DeviceInfo;
import app.lifecycle.AdConfigHelper;
import appserver.AppServer;
import appserver.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
public class MoneyFragmentTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // guoshenEnabled sits on the shared ConfigManager instance, so it is set back to false
        // here instead of being left for the next test in the same process.
        ConfigManager.sInstance.guoshenEnabled = false;
        WithdrawManager manager = WithdrawManager.getInstance();
        // The WithdrawManager singleton keeps its login receiver registered with the local
        // broadcast manager; it is unregistered and nulled so no receiver from this test stays
        // registered into the next.
        if (manager.wxLoginReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStack.getApplication()).unregisterReceiver(manager.wxLoginReceiver);
            manager.wxLoginReceiver = null;
        }
    }

    @Test
    public void theMoneyTabGivesNewUserGoldAndPaysForAWatchedVideo() throws Exception {
        // The app's start with the statement agreed: the withdraw module starts and the config (its Money tab) arrives.
        LoopbackServer.agree();
        LoopbackServer.waitFor(() -> ConfigManager.isFlowInfoEnabled());
        // Pending gold tasks are static state of GoldTaskViewModel, cleared before the activity is
        // built so none queued by an earlier test carry over.
        GoldTaskViewModel.resetPendingTasks();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast relies on the Money fragment being the fifth entry of the pager adapter's
        // fragments.
        MoneyFragment money = (MoneyFragment) MainActivity.getPagerAdapter(main).fragments.get(4);
        LoopbackServer.waitFor(() -> money.taskAdapter.getData().size() > 0);

        // Shown again once the config is in: the new user's gold is claimed and announced.
        main.findViewById(R.id.ll_fiction).performClick();
        main.findViewById(R.id.ll_money).performClick();
        // The claim is announced by a dialog fragment added under the tag new_user_gold; waiting
        // for it comes before the balance check.
        LoopbackServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("new_user_gold") != null);
        LoopbackServer.waitFor(() -> "500".equals(money.mTvTotalGold.getText().toString()));
        // The server's record is checked as well, so the 500 gold are stored for this app user and
        // not only shown.
        assertEquals(500, server.user(ApiClient.getAppUserId()).gold);

        // The video task (its row shows the coins it pays): the app server's video scene plays to
        // its end and is closed, then its coins are paid.
        MoneyTask video = null;
        for (MoneyTask task : money.taskAdapter.getData()) {
            // Keeps the last task whose id is 6; if none matched, video stays null and the next
            // line fails.
            video = task.taskId == 6 ? task : video;
        }
        assertEquals("+60", video.actionText);
        // The balance before the video is kept so the later waits expect exactly 60 more, for
        // example 500 becoming 560.
        int collected = server.user(ApiClient.getAppUserId()).gold;
        LoopbackServer.waitFor(() -> AdConfigHelper.getInstance().hasAdList("reward_video_internal"));
        // Zeroing the last click time keeps the rapid-tap guard from dropping the click.
        DeviceInfo.lastClickTime = 0;
        // The adapter's listener is called directly with a fresh MoneyTask(6) at position 0, so
        // the row need not be laid out or tapped.
        money.taskAdapter.listener.onItemClicked(0, new MoneyTask(6));
        Intent[] page = new Intent[1];
        LoopbackServer.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            // Each getNextStartedActivity call removes one intent, so other intents started
            // meanwhile are skipped and the video page's intent is kept in page[0] once seen.
            page[0] = next != null && next.getComponent() != null && VideoPageActivity.class.getName().equals(next.getComponent().getClassName()) ? next : page[0];
            return page[0] != null;
        });
        Activity videoPage = Robolectric.buildActivity(VideoPageActivity.class, page[0]).setup().get();
        ((ViewGroup) ((ViewGroup) videoPage.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        LoopbackServer.waitFor(() -> server.user(ApiClient.getAppUserId()).gold == collected + 60);
        LoopbackServer.waitFor(() -> String.valueOf(collected + 60).equals(money.mTvTotalGold.getText().toString()));
    }

    @Test
    public void aNewUsersReadingTasksAreOpenAndCollectedCoinsPlayTheCoinSound() throws Exception {
        // Robolectric's player decodes nothing: it is told how long the coin clip runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        LoopbackServer.agree();
        LoopbackServer.waitFor(() -> ConfigManager.isFlowInfoEnabled());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MoneyFragment money = (MoneyFragment) MainActivity.getPagerAdapter(main).fragments.get(4);
        LoopbackServer.waitFor(() -> money.taskAdapter.getData().size() > 0 && money.goldData != null
                && money.goldData.getCoinsLive().getValue() != null);

        Map<Integer, MoneyTask> tasks = new HashMap<>();
        for (MoneyTask task : money.taskAdapter.getData()) {
            tasks.put(task.taskId, task);
        }
        // A new user starts every counted task at zero, shown as (0/n) in the title.
        assertEquals("搜索 (0/5)", tasks.get(2).title);
        assertEquals("看新闻 (0/10)", tasks.get(4).title);
        assertEquals(main.getString(R.string.money_task_novel_title), tasks.get(5).title);
        assertFalse(tasks.get(2).finished || tasks.get(4).finished || tasks.get(5).finished);

        // The tab's online coins, collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // getGold is called directly once five seconds of main-looper time have passed.
        money.getGold();
        LoopbackServer.waitFor(() -> money.coinPlayer != null);
        ShadowMediaPlayer.State played = shadowOf(money.coinPlayer).getState();
        // With a 300 ms clip the player may already have finished, so either state counts as
        // played.
        assertTrue(played.toString(), played == ShadowMediaPlayer.State.STARTED || played == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
    }

    /** Offline the gold config never comes; the task sheet opened meanwhile stays open on a return to the app. */
    @Test
    public void theTaskSheetOpenedOfflineStaysOpenOnReturn() throws Exception {
        // The server is stopped before anything starts, so the gold config never arrives.
        server.stop();
        // flowInfo is applied by hand so MainActivity still offers the Money tab without the
        // server.
        ConfigManager.sInstance.apply("{\"flowInfo\":1}");
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        shown.get().findViewById(R.id.ll_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MoneyFragment money = (MoneyFragment) MainActivity.getPagerAdapter(shown.get()).fragments.get(4);
        money.getView().findViewById(R.id.ll_bottom_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Pausing and resuming the activity stands for leaving the app and coming back.
        shown.pause().resume();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, money.taskSheetBehavior.getState());
    }
}
