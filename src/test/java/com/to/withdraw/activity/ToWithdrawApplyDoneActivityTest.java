package com.to.withdraw.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.to.tosdk.R;
import com.to.withdraw.activity.main.ToWithdrawMainActivity;
import com.to.withdraw.activity.main.coins.WithdrawCoinsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.coin.FloatCallback;
import app.coin.UserInfo2;
import app.coin.UserInfoListener;
import app.coin.WithdrawManager;
import app.data.model.AdConfigResponse;
import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.device.DeviceInfo;
import appserver.AppServer;
import appserver.LoopbackServer;
import tosdk.userinfo.UserInfoManager;

/** A signed-in user withdraws the 3000-coin tier: the apply-done screen, then the record list. */
@RunWith(RobolectricTestRunner.class)
public class ToWithdrawApplyDoneActivityTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
        UserInfoManager.getInstance().clearUserInfo();
        UserInfoManager.getInstance().setUserKey("board");
        WithdrawManager.getInstance().init("金币", 0, WithdrawManager.DEFAULT_COIN_RATIO);
    }

    @After
    public void stopServer() {
        server.stop();
        UserInfoManager.getInstance().clearUserInfo();
    }

    @Test
    public void aWithdrawalIsAppliedAndListedInTheRecords() throws Exception {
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
        WithdrawManager.getInstance().getCoinsReward(3000, new FloatCallback() {
            @Override
            public void onFloat(float value) {
            }

            @Override
            public void onMessage(String msg) {
            }
        });
        LoopbackServer.waitFor(() -> server.user(ApiClient.getAppUserId()).gold == 3000);
        // Signed in with WeChat (as the login screen's answer binds the account).
        ApiClient.bindUser(ApiClient.appId, "3000", "", "Lin", "o1", "u1", 2, new Callback2<String>() {
            @Override
            public void onSuccess(int code, String response) {
                UserInfoManager.getInstance().setUserInfo(AdConfigResponse.parse(response));
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        LoopbackServer.waitFor(() -> UserInfoManager.getInstance().hasValidUserInfo());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().showWithdrawPage(host, -1, null);
        ToWithdrawMainActivity main = Robolectric.buildActivity(ToWithdrawMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WithdrawCoinsFragment fragment = (WithdrawCoinsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        LoopbackServer.waitFor(() -> fragment.mList.size() == 3);
        fragment.mItemListener.onItemClicked(0, fragment.mList.get(0));
        DeviceInfo.lastClickTime = 0;
        main.findViewById(R.id.btn_wd_now).performClick();
        LoopbackServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(ToWithdrawApplyDoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(0, server.user(ApiClient.getAppUserId()).gold);

        ToWithdrawApplyDoneActivity applied = Robolectric.buildActivity(ToWithdrawApplyDoneActivity.class, done).setup().get();
        assertEquals("0.3元", ((TextView) applied.findViewById(R.id.tv_cash_amount)).getText().toString());
        DeviceInfo.lastClickTime = 0;
        applied.findViewById(R.id.tv_record).performClick();
        ToWithdrawRecordListActivity records = Robolectric.buildActivity(ToWithdrawRecordListActivity.class,
                shadowOf(applied).getNextStartedActivity()).setup().get();
        LoopbackServer.waitFor(() -> records.mList.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+0.3元", ((TextView) records.findViewById(R.id.tv_cash_amount)).getText().toString());
    }
}
