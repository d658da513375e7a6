package com.pribeza.board.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.lifecycle.AppInfo;
import appserver.AppServer;
import core.account.AccountManager;
import appserver.LoopbackServer;
import tosdk.userinfo.UserInfoManager;
import wxoauth.WxOAuthService;

/**
 * The WeChat sign-in as the app takes it: the app server stand-in runs, the app takes its WeChat
 * keys from the server's config, and WeChat answers the app's entry screen. Afterwards the account is dropped, so the next
 * start begins signed out.
 */
public final class WeChatSignIn extends ExternalResource {
    public AppServer server;

    @Override
    protected void before() throws Exception {
        server = LoopbackServer.start();
        AppInfo.wxAppId = null; // the app takes its WeChat keys from the server's config again
        AppInfo.wxAppKey = null;
        UserInfoManager.getInstance().clearUserInfo();
    }

    @Override
    protected void after() {
        server.stop();
        AppInfo.wxAppId = null;
        AppInfo.wxAppKey = null;
        UserInfoManager.getInstance().clearUserInfo();
        AccountManager.getInstance().reset();
    }

    /**
     * Signs the WeChat account in from the app's login screen; returns once the entry screen has bound
     * it on the app server and closed.
     */
    public void signIn(String openid, String nickname) throws Exception {
        Robolectric.buildActivity(ToWithdrawLoginActivity.class).setup();
        WxOAuthService.signIn("code-" + openid, new JSONObject().put("openid", openid).put("nickname", nickname));
        LoopbackServer.waitFor(answer("code-" + openid)::isFinishing);
    }

    /**
     * WeChat answers the sign-in request (made with the app id the login screen has from the app
     * server's config) by opening the app's entry screen with the result.
     */
    public static WXEntryActivity answer(String code) throws Exception {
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
}
