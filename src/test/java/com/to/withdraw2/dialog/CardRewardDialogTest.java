/*
 * Opens the withdraw v2 card reward dialog, plays its full-screen reward video on the video page,
 * closes the video, and checks what the listener receives. The scene config is applied and
 * AdManager is initialized before the dialog opens, so a tap on the card finds a video to load. In
 * the first test the server pays the card, and the listener gets a reward call and then a balance
 * update. In the second test the server is stopped while the video plays, so after the request's
 * retries the listener gets a single message, which is also toasted. The listener is static on
 * WithdrawManager and is cleared after each test.
 */
package com.to.withdraw2.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.VideoPageActivity;
import com.to.tosdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import app.data.model.ApiClient;
import app.lifecycle.AdConfigHelper;
import app.withdraw2.WithdrawListener;
import app.withdraw2.WithdrawManager;
import appserver.AppServer;
import appserver.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class CardRewardDialogTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // The listener is static; clearing it stops one test's listener from getting callbacks
        // meant for another.
        WithdrawManager.cardRewardListener = null;
    }

    @Test
    public void theCardOpensAfterItsRewardVideoAndPaysTheCard() throws Exception {
        // The scene as the app's server names it (getPayPlanScene), before the app has fetched it.
        AdConfigHelper.getInstance().apply("{\"scenes\":{\"YOUR_AD_PLACEMENT_ID\":{\"ads\":["
                + "{\"platform\":\"3\",\"posId\":\"card_reward\",\"appId\":\"board_gdt\","
                + "\"ext\":\"{\\\"isFullScreenVideo\\\":1}\"}]}}}", true);
        // Initialized after the scene is applied, so that the manager picks up the card_reward ad.
        AdManager.getInstance().init();
        // Cleared so that no config from an earlier test is in place when the card opens.
        app.withdraw.WithdrawManager.config = null;
        final List<String> events = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Events are recorded in the order they arrive, so the string comparison below also checks
        // that the reward comes before the payment.
        WithdrawManager.getInstance().showCardReward(host, new WithdrawListener() {
            @Override
            public void onRetry(AdTraceInfo info) {
                events.add("reward");
            }

            @Override
            public void onBalanceUpdated(float balance, float totalBalance) {
                events.add("paid " + totalBalance);
            }

            @Override
            public void onMessage(String message) {
                events.add(message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The card dialog is the last dialog shown after the call.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof CardRewardDialog);

        // The tap on the card starts the reward video on a page of its own, which the host records
        // as a started activity.
        card.findViewById(R.id.iv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The video plays on a page of its own; it is closed.
        Activity video = Robolectric.buildActivity(VideoPageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Idling after the close lets the end of the video reach the dialog, which then sends the
        // card's pay request.
        shadowOf(Looper.getMainLooper()).idle();
        LoopbackServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // The reward and the payment come in separate steps, so each poll idles the main
            // looper to deliver them.
            return events.size() == 2;
        });
        assertEquals("[reward, paid 0.5]", events.toString());
        // The server's own record of the user's cents after the card is paid, checked apart from
        // what the listener was told.
        assertEquals(80, server.user(ApiClient.getAppUserId()).cents);
        // After payment the dialog shows the continue-earning button.
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_continue_earn).getVisibility());
    }

    @Test
    public void aCardThatCannotBePaidAfterItsVideoSaysWhy() throws Exception {
        // The user is registered while the server is still up; stopping it later affects only the
        // card's request.
        LoopbackServer.register();
        AdConfigHelper.getInstance().apply("{\"scenes\":{\"YOUR_AD_PLACEMENT_ID\":{\"ads\":["
                + "{\"platform\":\"3\",\"posId\":\"card_reward\",\"appId\":\"board_gdt\","
                + "\"ext\":\"{\\\"isFullScreenVideo\\\":1}\"}]}}}", true);
        AdManager.getInstance().init();
        final List<String> messages = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the balance and message callbacks are overridden; this test looks only at the
        // message.
        WithdrawManager.getInstance().showCardReward(host, new WithdrawListener() {
            @Override
            public void onBalanceUpdated(float balance, float totalBalance) {
            }

            @Override
            public void onMessage(String message) {
                messages.add(message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app server does not answer while the video plays; the card's request fails only after it is closed.
        server.stop();
        // The video page is built after the stop, so its close and every request after it find no
        // server.
        Activity video = Robolectric.buildActivity(VideoPageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        LoopbackServer.waitFor(() -> {
            // Past the request's retries.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Exactly one message is expected once the retries run out.
            return messages.size() == 1;
        });
        // Idling posts the toast, whose text is then compared with the message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(messages.get(0), ShadowToast.getTextOfLatestToast());
    }
}
