/*
 * One test runs the money tab against a loopback server. It initialises tracking, applies config
 * with flowInfo and guoshen set, initialises ads and resets pending tasks, then builds the board
 * and taps the money tab. It polls until the tab's task list and gold data arrive, advances the
 * main looper five seconds, collects gold and waits for the dialog tagged task_guide_dialog. It
 * checks that tapping no moves on when a second task exists, and that ok removes the dialog.
 * @After turns guoshen off and unregisters any login receiver the withdraw singleton holds, since
 * both outlive the test.
 */
package com.pribeza.board.v_x_b.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lib.common.base.AppStartTest;
import com.pribeza.board.R;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.pribeza.board.v_x_b.fragment.main.MoneyFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.ads.core.AdManager;
import app.base2.ActivityStack;
import app.board.viewmodel.gold.GoldTaskViewModel;
import app.coin.WithdrawManager;
import app.config2.ConfigManager;
import app.data.model.ApiClient;
import app.sdk.init.SdkConfig;
import app.sdk.init.SdkInitializer;
import appserver.AppServer;
import appserver.LoopbackServer;

/** Collecting the tab's online gold offers the open tasks one by one; "ok" starts the task shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
public class TaskGuideDialogTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        ConfigManager.sInstance.guoshenEnabled = false;
        // WithdrawManager is a singleton, so its receiver is unregistered from the local broadcast
        // manager and nulled; the next test then starts without one.
        WithdrawManager manager = WithdrawManager.getInstance();
        if (manager.wxLoginReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStack.getApplication()).unregisterReceiver(manager.wxLoginReceiver);
            manager.wxLoginReceiver = null;
        }
    }

    @Test
    public void collectedGoldOffersTheOpenTasksAndOkStartsTheOneShown() throws Exception {
        // Robolectric's player decodes nothing: it is told how long the collected coins' clip runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        SdkInitializer.initTracking(SdkConfig.build(RuntimeEnvironment.getApplication()));
        ConfigManager.sInstance.apply("{\"flowInfo\":1,\"guoshen\":1}");
        AdManager.getInstance().init();
        // This static reset clears any pending tasks left over from an earlier test in the same
        // run.
        GoldTaskViewModel.resetPendingTasks();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 4 of the pager adapter's fragments is taken as the MoneyFragment; the cast fails
        // if that slot holds another fragment.
        MoneyFragment money = (MoneyFragment) MainActivity.getPagerAdapter(main).fragments.get(4);
        // The tab loads its tasks and coins from the server in the background, so both are polled
        // for before gold is collected.
        LoopbackServer.waitFor(() -> money.taskAdapter.getData().size() > 0 && money.goldData != null
                && money.goldData.getCoinsLive().getValue() != null);

        // Advancing the looper clock five seconds runs delayed work due in that window before
        // getGold is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        money.getGold();
        LoopbackServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("task_guide_dialog") != null);
        TaskGuideDialog guide = (TaskGuideDialog) main.getSupportFragmentManager().findFragmentByTag("task_guide_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        // With one task, no has nowhere to go and index stays 0; with two or more it moves to 1.
        // In both cases the title must match the task at index.
        int offered = guide.tasks.size();
        guide.getView().findViewById(R.id.tv_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(offered > 1 ? 1 : 0, guide.index);
        assertEquals(guide.tasks.get(guide.index).title, guide.mTvTitle.getText().toString());

        guide.getView().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After ok and an idle, the tag lookup returns null because the dialog has been removed
        // from the fragment manager.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("task_guide_dialog"));
    }
}
