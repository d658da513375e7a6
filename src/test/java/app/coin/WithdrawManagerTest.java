package app.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw.activity.main.ToWithdrawMainActivity;
import com.to.withdraw.activity.main.coins.WithdrawCoinsFragment;
import com.to.withdraw.dialog.ToWithdrawNewUserRewardDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.data.model.ApiClient;
import app.device.DeviceInfo;
import appserver.AppServer;
import appserver.LoopbackServer;
import tosdk.userinfo.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class WithdrawManagerTest {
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
    }

    @Test
    public void earnedCoinsReachATierOnTheWithdrawPageAndWithdrawingAsksToSignIn() throws Exception {
        final UserInfo2[] user = new UserInfo2[1];
        WithdrawManager.getInstance().fetchUserState(new UserInfoListener() {
            @Override
            public void onUserLoaded(UserInfo2 userInfo) {
                user[0] = userInfo;
            }

            @Override
            public void onError(String retMsg) {
            }
        });
        LoopbackServer.waitFor(() -> user[0] != null);

        final float[] coins = {-1};
        WithdrawManager.getInstance().getCoinsReward(3000, new FloatCallback() {
            @Override
            public void onFloat(float value) {
                coins[0] = value;
            }

            @Override
            public void onMessage(String msg) {
            }
        });
        LoopbackServer.waitFor(() -> coins[0] >= 0);
        assertEquals(3000f, coins[0], 0f);
        assertEquals(3000, server.user(ApiClient.getAppUserId()).gold);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().showWithdrawPage(host, -1, null);
        Intent page = shadowOf(host).getNextStartedActivity();
        ToWithdrawMainActivity main = Robolectric.buildActivity(ToWithdrawMainActivity.class, page).setup().get();
        WithdrawCoinsFragment fragment = (WithdrawCoinsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        LoopbackServer.waitFor(() -> fragment.mList.size() == 3);

        // The 3000 tier is reached; nobody is signed in, so withdrawing opens the sign-in screen.
        fragment.mItemListener.onItemClicked(0, fragment.mList.get(0));
        DeviceInfo.lastClickTime = 0;
        main.findViewById(R.id.btn_wd_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ToWithdrawLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCashRedPacketForSomeoneNotSignedInOffersTheNewUserRewardAndClosingResetsTheCaller() {
        final int[] resets = {0};
        WithdrawListener listener = new WithdrawListener() {
            @Override
            public void onAmountChanged(float amount, float minAmount) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onReset() {
                resets[0]++;
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().showCashReward(host, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof ToWithdrawNewUserRewardDialog);
        ToWithdrawNewUserRewardDialog dialog = (ToWithdrawNewUserRewardDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertEquals(1, resets[0]);
        assertNull(WithdrawManager.rewardCallback);
    }
}
