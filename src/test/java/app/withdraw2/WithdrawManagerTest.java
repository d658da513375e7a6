/*
 * Drives the withdraw pages against the loopback app server. Each test opens
 * ToWithdraw2MainActivity through WithdrawManager.showWithdrawPage, builds it from the recorded
 * start intent, and waits until the red-packet fragment has listed three tiers from the server. It
 * then opens WithdrawDialog for one tier and reads the toast that the withdraw button gives. The
 * first test uses a fresh user, is refused on the largest tier and then waits for the card tab's
 * amount. The second first agrees to the statement and opens the Money tab, so the user's level is
 * loaded before the page opens.
 */
package app.withdraw2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.to.tosdk.R;
import com.to.withdraw2.activity.main.RedPacketContentFragment;
import com.to.withdraw2.activity.main.ToWithdraw2MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.device.DeviceInfo;
import appserver.AppServer;
import appserver.LoopbackServer;
import tosdk.userinfo.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.lib.common.base.AppStartTest.NoLiveWallpaper.class)
public class WithdrawManagerTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // start() points the app's API clients at this server, so every request in the test
        // reaches it.
        server = LoopbackServer.start();
        UserInfoManager.getInstance().clearUserInfo();
        // The user info is cleared and the key set again before each test, so each one begins as a
        // new user with no level or balance carried over.
        UserInfoManager.getInstance().setUserKey("board");
    }

    @After
    public void stopServer() {
        // Each test stops its own server; the next start() replaces the request pool, which keeps
        // earlier retries away from the new server.
        server.stop();
    }

    @Test
    public void theRedPacketTabListsItsAmountsRefusesAnEmptyBalanceAndTheCardTabShowsTheCard() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().showWithdrawPage(host, 3, null);
        // showWithdrawPage only records the start on the host's shadow; the page is built from
        // that intent by hand.
        ToWithdraw2MainActivity page = Robolectric.buildActivity(ToWithdraw2MainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RedPacketContentFragment redPacket = (RedPacketContentFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The tiers arrive on the main looper from a server answer, and waitFor idles it until all
        // three are listed or 30 seconds pass.
        LoopbackServer.waitFor(() -> redPacket.mList.size() == 3);

        // The 5元 tier: beyond a new user's balance, whether or not it has been loaded yet.
        redPacket.onItemClicked(2, redPacket.mList.get(2));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag("WithdrawDialog");
        // The dialog fragment is shown by the item click, and the idle above committed it, so
        // findFragmentByTag finds it.
        dialog.getView().findViewById(R.id.btn_wd_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("红包余额不足", ShadowToast.getTextOfLatestToast());

        // Zeroes the rapid-tap guard's last time so the tab click, right after the withdraw tap,
        // is not dropped.
        DeviceInfo.lastClickTime = 0;
        page.findViewById(R.id.tv_tab_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView amount = page.findViewById(R.id.fl_head).findViewById(R.id.tv_amount);
        // The card amount loads asynchronously, so the test polls until the head shows the
        // expected text.
        LoopbackServer.waitFor(() -> amount.getText().toString().equals("100元"));
    }

    @Test
    public void aUserWhoStartedTheAppTodayHasTheLoginDaysOfTheFirstRedPacketTier() throws Exception {
        // The app's start with the statement agreed registers the user; the Money tab loads its login days.
        LoopbackServer.agree();
        // agree() returns once a request has gone out; the config that enables the flow info comes
        // later.
        LoopbackServer.waitFor(() -> app.config2.ConfigManager.isFlowInfoEnabled());
        Activity host = Robolectric.buildActivity(com.pribeza.board.v_x_b.a_x_b.MainActivity.class).setup().get();
        // Tapping the Money tab is what loads the user's login days from the server.
        host.findViewById(com.pribeza.board.R.id.ll_money).performClick();
        // Level 1 is awaited before the withdraw page opens, so tier 0's login-day check sees it.
        LoopbackServer.waitFor(() -> UserInfoManager.getInstance().getUserLevel() == 1);
        WithdrawManager.getInstance().showWithdrawPage(host, 3, null);
        ToWithdraw2MainActivity page = Robolectric.buildActivity(ToWithdraw2MainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RedPacketContentFragment redPacket = (RedPacketContentFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        LoopbackServer.waitFor(() -> redPacket.mList.size() == 3);

        // Its balance and login days pass; signing in with WeChat is what is left.
        redPacket.onItemClicked(0, redPacket.mList.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag("WithdrawDialog");
        dialog.getView().findViewById(R.id.btn_wd_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tier 0's balance and level pass, so the toast that comes back is the login prompt.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
