package com.pribeza.board.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.to.withdraw.activity.ToWithdrawLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.model.ApiClient;
import app.lifecycle.AppInfo;
import appserver.AppServer;
import appserver.LoopbackServer;
import tosdk.userinfo.UserInfoManager;
import wxoauth.WxOAuthService;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
        AppInfo.wxAppId = null;
        AppInfo.wxAppKey = null;
        UserInfoManager.getInstance().clearUserInfo();
    }

    @After
    public void stopServer() {
        server.stop();
        AppInfo.wxAppId = null;
        AppInfo.wxAppKey = null;
    }

    /**
     * WeChat answers the sign-in request (made with the app id the login screen has from the app
     * server's config) by opening the app's entry screen with the result.
     */
    private WXEntryActivity answer(String code) throws Exception {
        LoopbackServer.waitFor(() -> AppInfo.wxAppKey != null && !AppInfo.wxAppKey.isEmpty());
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=" + AppInfo.wxAppId;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // WeChat's own mark on what it sends.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aSignedInAccountIsBoundToTheUserAndTheLoginScreenCloses() throws Exception {
        ToWithdrawLoginActivity login = Robolectric.buildActivity(ToWithdrawLoginActivity.class).setup().get();
        WxOAuthService.signIn("code-1", new JSONObject().put("openid", "o1").put("unionid", "u1")
                .put("nickname", "Lin").put("headimgurl", "http://127.0.0.1/a.png").put("sex", 2));

        WXEntryActivity entry = answer("code-1");
        LoopbackServer.waitFor(login::isFinishing);

        assertTrue(entry.isFinishing());
        assertEquals("o1", UserInfoManager.getInstance().getUserInfo().getUserKey());
        assertEquals("Lin", UserInfoManager.getInstance().getUserInfo().getUserName());
        assertEquals("Lin", server.user(ApiClient.getAppUserId()).wechat.getString("nickname"));
    }

    @Test
    public void aCodeTheSignInServiceDoesNotKnowSignsNobodyIn() throws Exception {
        ToWithdrawLoginActivity login = Robolectric.buildActivity(ToWithdrawLoginActivity.class).setup().get();

        WXEntryActivity entry = answer("unknown");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(entry.isFinishing());
        assertFalse(login.isFinishing());
        assertNull(UserInfoManager.getInstance().getUserInfo());
        assertNull(server.user(ApiClient.getAppUserId()).wechat);
    }
}
