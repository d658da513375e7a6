package com.pribeza.board.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.pangolin.empower.EPManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.tosdk.R;

import org.json.JSONObject;

import app.constants2.ActionNames;
import app.data.model.AdConfigResponse;
import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.lifecycle.AppInfo;
import app.screen.ToastUtils;
import tosdk.userinfo.UserInfoManager;
import core.account.AccountManager;
import wxoauth.WxOAuthService;

/**
 * WeChat hands the result of the sign-in that ToWithdrawLoginActivity and the new-user reward
 * dialog ask for to this screen (WxConfigValidator expects it in the app's wxapi package). The code
 * is exchanged for the account's profile, the profile is bound to the app's user on the app
 * server, and "action_wx_login" tells the waiting screens.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppInfo.wxAppId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        JSONObject profile = WxOAuthService.userInfo(AppInfo.wxAppId, AppInfo.wxAppKey, ((SendAuth.Resp) resp).code);
        if (profile == null) {
            ToastUtils.show(R.string.to_wd_network_error);
            finish();
            return;
        }
        ApiClient.bindUser(ApiClient.appId, String.valueOf(UserInfoManager.getInstance().getUserStatus()),
                profile.optString("headimgurl"), profile.optString("nickname"), profile.optString("openid"),
                profile.optString("unionid"), profile.optInt("sex"), new Callback2<String>() {
                    @Override
                    public void onSuccess(int code, String response) {
                        AdConfigResponse user = AdConfigResponse.parse(response);
                        if (user != null) {
                            UserInfoManager.getInstance().setUserInfo(user);
                            // The mini programs' host and the account (its uid for the novels) sign it in too.
                            EPManager.setUserInfo(UserInfoManager.getInstance().getHostUser());
                            AccountManager.getInstance().signIn(user.getUserKey(), user.getUserId());
                            LocalBroadcastManager.getInstance(WXEntryActivity.this)
                                    .sendBroadcast(new Intent(ActionNames.actionWxLogin));
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtils.show(message);
                        finish();
                    }
                });
    }
}
