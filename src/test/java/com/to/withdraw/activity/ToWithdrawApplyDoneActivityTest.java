/*
 * Walks a coin withdrawal from start to end. The user's state is fetched, 3000 coins are credited,
 * the user signs in through the WeChatSignIn rule, and the withdraw page's first tier is chosen
 * and applied. Each step waits on the rule's server before the next one starts. The apply-done
 * screen then leads to the record list, and the cash amounts shown on both are compared with the
 * server's gold, which is empty afterwards.
 */
package com.to.withdraw.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pribeza.board.wxapi.WeChatSignIn;
import com.to.tosdk.R;
import com.to.withdraw.activity.main.ToWithdrawMainActivity;
import com.to.withdraw.activity.main.coins.WithdrawCoinsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.coin.FloatCallback;
import app.coin.UserInfo2;
import app.coin.UserInfoListener;
import app.coin.WithdrawManager;
import app.data.model.ApiClient;
import app.device.DeviceInfo;
import appserver.LoopbackServer;
import tosdk.userinfo.UserInfoManager;

/** A signed-in user withdraws the 3000-coin tier: the apply-done screen, then the record list. */
@RunWith(RobolectricTestRunner.class)
public class ToWithdrawApplyDoneActivityTest {
    /**
     * The rule owns the server read through weChat.server and signs the user in when signIn is
     * called.
     */
    @Rule
    public final WeChatSignIn weChat = new WeChatSignIn();

    @Before
    public void setUp() {
        UserInfoManager.getInstance().setUserKey("board");
        // With the default coin ratio, the 3000 coins credited below are shown as 0.3元 on both
        // later screens.
        WithdrawManager.getInstance().init("金币", 0, WithdrawManager.DEFAULT_COIN_RATIO);
    }

    @Test
    public void aWithdrawalIsAppliedAndListedInTheRecords() throws Exception {
        // A one-element array lets the anonymous listener set a flag that the waitFor lambda can
        // read.
        final boolean[] loaded = {false};
        WithdrawManager.getInstance().fetchUserState(new UserInfoListener() {
            @Override
            public void onUserLoaded(UserInfo2 userInfo) {
                loaded[0] = true;
            }

            @Override
            public void onError(String retMsg) {
            }
        });
        LoopbackServer.waitFor(() -> loaded[0]);
        // Both callbacks are left empty; the test watches the server's gold instead.
        WithdrawManager.getInstance().getCoinsReward(3000, new FloatCallback() {
            @Override
            public void onFloat(float value) {
            }

            @Override
            public void onMessage(String msg) {
            }
        });
        // Polling the server's record confirms that the credit landed before the sign-in and the
        // withdrawal.
        LoopbackServer.waitFor(() -> weChat.server.user(ApiClient.getAppUserId()).gold == 3000);
        weChat.signIn("o1", "Lin");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().showWithdrawPage(host, -1, null);
        ToWithdrawMainActivity main = Robolectric.buildActivity(ToWithdrawMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WithdrawCoinsFragment fragment = (WithdrawCoinsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The three tiers are loaded from the server asynchronously.
        LoopbackServer.waitFor(() -> fragment.mList.size() == 3);
        // Selects the first tier through the adapter's listener, as a tap on the row would.
        fragment.mItemListener.onItemClicked(0, fragment.mList.get(0));
        DeviceInfo.lastClickTime = 0;
        main.findViewById(R.id.btn_wd_now).performClick();
        LoopbackServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(ToWithdrawApplyDoneActivity.class.getName(), done.getComponent().getClassName());
        // Applying the withdrawal took all 3000 gold.
        assertEquals(0, weChat.server.user(ApiClient.getAppUserId()).gold);

        ToWithdrawApplyDoneActivity applied = Robolectric.buildActivity(ToWithdrawApplyDoneActivity.class, done).setup().get();
        assertEquals("0.3元", ((TextView) applied.findViewById(R.id.tv_cash_amount)).getText().toString());
        DeviceInfo.lastClickTime = 0;
        applied.findViewById(R.id.tv_record).performClick();
        ToWithdrawRecordListActivity records = Robolectric.buildActivity(ToWithdrawRecordListActivity.class,
                shadowOf(applied).getNextStartedActivity()).setup().get();
        // Once the record list has its single entry, idling lets the adapter bind the row before
        // its text is read.
        LoopbackServer.waitFor(() -> records.mList.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+0.3元", ((TextView) records.findViewById(R.id.tv_cash_amount)).getText().toString());
    }
}
