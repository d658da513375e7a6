package com.pribeza.board.v_x_b.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lib.common.base.AppStartTest;
import com.pribeza.board.R;
import com.pribeza.board.model.money.MoneyTask;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.base2.ActivityStack;
import app.coin.WithdrawManager;
import app.config2.ConfigManager;
import app.lifecycle.AdConfigHelper;

/** The Money tab of the running board plays the reward video of its "watch videos" task. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
public class MoneyFragmentTest {

    @After
    public void dropLoginListener() {
        WithdrawManager manager = WithdrawManager.getInstance();
        if (manager.wxLoginReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStack.getApplication()).unregisterReceiver(manager.wxLoginReceiver);
            manager.wxLoginReceiver = null;
        }
    }

    @Test
    public void watchVideoTaskPlaysTheRewardVideo() {
        AdConfigHelper.getInstance().apply("{\"scenes\":{\"reward_video_internal\":{\"ads\":["
                + "{\"platform\":\"3\",\"posId\":\"g1\",\"appId\":\"app1\"}]}}}", true);
        app.ads.core.AdManager.getInstance().init();
        ConfigManager.sInstance.apply("{\"flowInfo\":1}");
        MainActivity board = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        board.findViewById(R.id.ll_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MoneyFragment money = null;
        for (Fragment f : MainActivity.getPagerAdapter(board).fragments) {
            if (f instanceof MoneyFragment) {
                money = (MoneyFragment) f;
            }
        }

        money.taskAdapter.listener.onItemClicked(0, new MoneyTask(6));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog video = ShadowDialog.getLatestDialog();
        assertNotNull(video);
        assertTrue(video.isShowing());
        assertEquals("看完视频-领取奖励", ShadowToast.getTextOfLatestToast());
    }
}
