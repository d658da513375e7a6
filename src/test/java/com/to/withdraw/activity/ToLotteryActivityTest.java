/*
 * Runs the lottery screen against the loopback server. A host opens the screen through
 * WithdrawManager, the screen loads the user's draw count and six prize configs, and a tap on
 * start asks the server to draw. The first test fixes the server's random source and checks the
 * prize dialog and the user's gold. The second seeds one earlier prize, so the next draw needs a
 * reward video first, and checks that the draw still happens once the video's dialog is dismissed.
 */
package com.to.withdraw.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.to.tosdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Random;

import app.coin.WithdrawManager;
import app.data.model.ApiClient;
import app.device.DeviceInfo;
import appserver.AppServer;
import appserver.LoopbackServer;
import app.lifecycle.AdConfigHelper;
import org.robolectric.shadows.ShadowDialog;
import tosdk.userinfo.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class ToLotteryActivityTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
        // The user key is set before any request the lottery screen makes.
        UserInfoManager.getInstance().setUserKey("board");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aFreeDrawSpinsTheWheelToThePrizeTheServerDrewAndShowsIt() throws Exception {
        // The server's draw picks the second prize (300 coins).
        server.random = new Random() {
            @Override
            public int nextInt(int bound) {
                // Every nextInt call returns 40 whatever the bound, so the server draws the same
                // prize on each run.
                return 40;
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().openLotteryActivity(host);
        // The screen starts only after an asynchronous step, so the test polls; peek leaves the
        // intent in place for getNextStartedActivity below.
        LoopbackServer.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        ToLotteryActivity lottery = Robolectric.buildActivity(ToLotteryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The draw count and the prize configs come in separate replies, so the test waits for
        // both.
        LoopbackServer.waitFor(() -> lottery.mLotteryCountBean != null && lottery.mPrizeConfigBeans != null);
        assertEquals(6, lottery.mPrizeConfigBeans.size());

        // Reset before each click, so that no earlier click time blocks this one.
        DeviceInfo.lastClickTime = 0;
        lottery.findViewById(R.id.btn_start).performClick();
        LoopbackServer.waitFor(() -> {
            // Each poll moves the main-looper clock on by a second, so timed work such as the
            // wheel's spin can run until the prize dialog is added.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return lottery.getSupportFragmentManager().findFragmentByTag("LotteryPrizeDialog") != null;
        });
        Fragment prize = lottery.getSupportFragmentManager().findFragmentByTag("LotteryPrizeDialog");
        assertEquals("恭喜获得 300金币 x300",
                ((TextView) prize.getView().findViewById(R.id.tv_prize_content)).getText().toString());
        // The server credited the drawn prize's 300 coins to the user's gold.
        assertEquals(300, server.user(ApiClient.getAppUserId()).gold);
    }

    @Test
    public void anOddDrawPlaysTheRewardVideoFirstAndDrawsWhenItEnds() throws Exception {
        // One draw is used today: the fifth of six needs the "normal draw" video (the server's scene
        // 318f600c142d, as the app has it before it fetches it).
        AdConfigHelper.getInstance().apply("{\"scenes\":{\"318f600c142d\":{\"ads\":["
                + "{\"platform\":\"3\",\"posId\":\"lottery_draw\",\"appId\":\"board_gdt\"}]}}}", true);
        // The ad manager is initialized after the scene is applied, so it sees the lottery_draw
        // ad.
        app.ads.core.AdManager.getInstance().init();
        // The prize is seeded before the screen opens, so the screen's first load already counts
        // it.
        server.user(ApiClient.getAppUserId()).prizes.add("100金币");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().openLotteryActivity(host);
        LoopbackServer.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        ToLotteryActivity lottery = Robolectric.buildActivity(ToLotteryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        LoopbackServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // Idling in each poll lets the video's load callback run on the main thread.
            return lottery.mToRewardVideoAd2 != null && lottery.mPrizeConfigBeans != null;
        });

        DeviceInfo.lastClickTime = 0;
        lottery.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the latest dialog shown after the tap ends the video step, after which the
        // draw request goes out.
        ShadowDialog.getLatestDialog().dismiss();
        LoopbackServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return lottery.getSupportFragmentManager().findFragmentByTag("LotteryPrizeDialog") != null;
        });
        // The seeded prize plus the one just drawn makes two.
        assertEquals(2, server.user(ApiClient.getAppUserId()).prizes.size());
    }
}
