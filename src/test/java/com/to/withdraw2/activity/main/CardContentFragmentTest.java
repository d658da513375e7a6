/*
 * Opens withdraw v2 at page index 3, switches to the card tab, and works with the week fragment
 * nested in the card fragment's child manager. After the seven days load from the loopback server,
 * one check-in pays 50 cents and updates the day statuses. A second tap on the same date is
 * refused with a toast, and the balance stays the same.
 */
package com.to.withdraw2.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.to.tosdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.data.model.ApiClient;
import app.device.DeviceInfo;
import app.withdraw2.WithdrawManager;
import appserver.AppServer;
import appserver.LoopbackServer;
import tosdk.userinfo.UserInfoManager;

/** The card tab of withdraw v2 lists the week's check-in days; checking in pays the first open day, once a date. */
@RunWith(RobolectricTestRunner.class)
public class CardContentFragmentTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
        // Clearing the stored user first means the user is set up afresh against this server.
        UserInfoManager.getInstance().clearUserInfo();
        UserInfoManager.getInstance().setUserKey("board");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theCardTabChecksInTheFirstOpenDayOfTheWeek() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().showWithdrawPage(host, 3, null);
        ToWithdraw2MainActivity page = Robolectric.buildActivity(ToWithdraw2MainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        DeviceInfo.lastClickTime = 0;
        page.findViewById(R.id.tv_tab_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two lookups are needed: the card fragment sits in the page's manager, and the week
        // fragment in the card fragment's child manager.
        CardFragment card = (CardFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        CardContentFragment week = (CardContentFragment) card.getChildFragmentManager().findFragmentById(R.id.fragment_content);
        LoopbackServer.waitFor(() -> week.mList.size() == 7);
        // The balance before the check-in, read from the server's own record for comparison.
        int cents = server.user(ApiClient.getAppUserId()).cents;

        DeviceInfo.lastClickTime = 0;
        week.mBtnCheckIn.performClick();
        // The first day's status turns 0 once the check-in reply is applied.
        LoopbackServer.waitFor(() -> week.mList.get(0).getStatus() == 0);
        assertEquals("成功签到", ShadowToast.getTextOfLatestToast());
        // Checking in on the first open day here adds 50 cents, so the balance becomes cents + 50.
        assertEquals(cents + 50, server.user(ApiClient.getAppUserId()).cents);
        assertEquals(1, week.mList.get(1).getStatus());

        // One check-in a date: the next day of the week waits for tomorrow.
        DeviceInfo.lastClickTime = 0;
        week.mBtnCheckIn.performClick();
        // The server's refusal arrives as this toast text, and the balance check that follows
        // shows nothing was paid.
        LoopbackServer.waitFor(() -> "already checked in".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cents + 50, server.user(ApiClient.getAppUserId()).cents);
    }
}
