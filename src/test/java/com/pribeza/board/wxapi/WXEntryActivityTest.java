/*
 * Runs the WeChat sign-in through the WeChatSignIn rule, which starts the app server and clears
 * the WeChat keys and user info around each test. One test registers code-1 with the OAuth service
 * together with a profile. WeChat then answers with that code, and the test waits for the login
 * screen to close before checking the local user info and the server's record. The other test
 * answers with a code that was never registered. It expects only the entry screen to close, with
 * no user and no WeChat record.
 */
package com.pribeza.board.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.to.withdraw.activity.ToWithdrawLoginActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.model.ApiClient;
import appserver.LoopbackServer;
import tosdk.userinfo.UserInfoManager;
import wxoauth.WxOAuthService;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Rule
    public final WeChatSignIn weChat = new WeChatSignIn();

    @Test
    public void aSignedInAccountIsBoundToTheUserAndTheLoginScreenCloses() throws Exception {
        // The login screen is built first so that there is a screen whose closing the test can
        // wait for.
        ToWithdrawLoginActivity login = Robolectric.buildActivity(ToWithdrawLoginActivity.class).setup().get();
        // The code registered here must match the one answered below; the openid becomes the user
        // key.
        WxOAuthService.signIn("code-1", new JSONObject().put("openid", "o1").put("unionid", "u1")
                .put("nickname", "Lin").put("headimgurl", "http://127.0.0.1/a.png").put("sex", 2));

        WXEntryActivity entry = WeChatSignIn.answer("code-1");
        LoopbackServer.waitFor(login::isFinishing);

        assertTrue(entry.isFinishing());
        assertEquals("o1", UserInfoManager.getInstance().getUserInfo().getUserKey());
        assertEquals("Lin", UserInfoManager.getInstance().getUserInfo().getUserName());
        // The server's user record is looked up by the app's user id and must hold the nickname
        // from the profile.
        assertEquals("Lin", weChat.server.user(ApiClient.getAppUserId()).wechat.getString("nickname"));
    }

    @Test
    public void aCodeTheSignInServiceDoesNotKnowSignsNobodyIn() throws Exception {
        ToWithdrawLoginActivity login = Robolectric.buildActivity(ToWithdrawLoginActivity.class).setup().get();

        WXEntryActivity entry = WeChatSignIn.answer("unknown");
        // Nothing is expected to change, so the test drains queued work once instead of waiting on
        // a condition.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(entry.isFinishing());
        assertFalse(login.isFinishing());
        assertNull(UserInfoManager.getInstance().getUserInfo());
        // A null wechat field means the server stored no WeChat profile for this user.
        assertNull(weChat.server.user(ApiClient.getAppUserId()).wechat);
    }
}
