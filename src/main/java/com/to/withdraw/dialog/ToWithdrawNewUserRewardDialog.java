/*
 * Offers a new user a cash reward that needs a WeChat login, then claims the reward from the
 * server and shows the outcome. onCreate wires the views, registers a local receiver for
 * action_wx_login and prepares the WeChat API, fetching its id and key from the app config if they
 * are not yet known. A login tap either claims at once for a user with valid info or sends a
 * WeChat auth request. The receiver later either closes the dialog or claims, depending on state
 * and on whether withdraw is enabled. requestReward posts the claim with this dialog as callback,
 * and onSuccess or onFailure pass the result to the shared WithdrawManager.rewardCallback, clear
 * it, and close the dialog.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.ui.BaseDialog;
import com.to.tosdk.R;

import lib.stats.tracker.click.ClickTracker;
import app.data.model.ApiClient;
import app.data.model.ApiResponse;
import app.data.model.AppConfig;
import app.data.model.Callback2;
import app.data.model.EventReport;
import tosdk.userinfo.UserInfoManager;
import app.device.DeviceInfo;
import app.device.Logger;
import app.screen.ToastUtils;
import tosdk.core.base.util.UiConstants;
import app.device.ViewUtils;
import app.lifecycle.AppInfo;
import app.coin.WithdrawManager;

public class ToWithdrawNewUserRewardDialog extends BaseDialog implements View.OnClickListener, Callback2<String> {

    /**
     * Values for state. The state decides what the login broadcast does when withdraw is already
     * enabled.
     */
    public static final int STATE_LOGIN = 1;
    public static final int STATE_CLAIM = 2;

    /**
     * Stays null until initWxApi has both an app id and a key, which may only happen after the
     * config fetch returns. While it is null, sendWxAuthRequest shows a network error toast.
     */
    public IWXAPI wxApi;

    public int state;

    /**
     * Stays -1 until setRewardType runs; show always sets it.
     */
    public int rewardType = -1;
    public float rewardAmount;

    public ViewGroup loginButton;
    /**
     * Registered in onCreate and unregistered in onDetachedFromWindow, so it reacts only while the
     * dialog is attached.
     */
    public BroadcastReceiver loginReceiver;

    public ToWithdrawNewUserRewardDialog(@NonNull Context context) {
        super(context);
    }

    public void setState(int state) {
        this.state = state;
    }

    private void initWxApi() {
        // Logs only whether the key is set, not the key itself.
        Logger.debug("ToSdk", "ToWithdrawManager",
                "WX_APP_ID = " + AppInfo.wxAppId,
                "WX_APP_KEY set = " + !TextUtils.isEmpty(AppInfo.wxAppKey));
        if (!TextUtils.isEmpty(AppInfo.wxAppId) && !TextUtils.isEmpty(AppInfo.wxAppKey)) {
            wxApi = WXAPIFactory.createWXAPI(getContext(), AppInfo.wxAppId,false);
            // 将该app注册到微信
            wxApi.registerApp(AppInfo.wxAppId);
        } else {
            // Without an id or a key, the config is fetched and the values are kept in AppInfo, so
            // later dialogs skip the fetch. On failure nothing happens and wxApi stays null.
            ApiClient.fetchAppConfigInfo(new Callback2<String>() {
                @Override
                public void onSuccess(int code, String data) {
                    AppConfig appConfig = AppConfig.fromJson(data);
                    if (appConfig != null) {
                        AppInfo.wxAppId = appConfig.getWxAppId();
                        AppInfo.wxAppKey = appConfig.getWxAppKey();
                    }
                    // Stops if the context is gone, or if the fetched config still lacks an id or
                    // a key.
                    if (getContext() == null
                            || TextUtils.isEmpty(AppInfo.wxAppId)
                            || TextUtils.isEmpty(AppInfo.wxAppKey)) return;
                    wxApi = WXAPIFactory.createWXAPI(getContext(), AppInfo.wxAppId, false);
                    wxApi.registerApp(AppInfo.wxAppId);
                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
        }
    }

    private void handleLoginClick() {
        // A user who already has valid info skips the WeChat login and claims directly.
        if (UserInfoManager.getInstance().hasValidUserInfo()) {
            requestReward();
        } else {
            sendWxAuthRequest();
        }
    }

    private void sendWxAuthRequest() {
        if (wxApi == null) {
            ToastUtils.showToast(R.string.to_wd_network_error);
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(R.string.to_wd_wx_not_install);
        } else {
            // Requests the snsapi_userinfo scope. This method does not wait for a result; the
            // receiver set up in onCreate reacts to the action_wx_login broadcast instead.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On back key-down, resets and clears the shared reward callback. Returning false still
        // lets the dialog handle back as usual.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (WithdrawManager.rewardCallback != null) {
                        WithdrawManager.rewardCallback.onReset();
                        WithdrawManager.rewardCallback = null;
                    }
                }
                return false;
            }
        });

        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);


        loginButton = findViewById(R.id.btn_wx_login);
        loginButton.setOnClickListener(this);
        ViewUtils.startPulseAnimation(loginButton);

        findViewById(R.id.iv_close).setOnClickListener(this);

        // If withdraw is already enabled, STATE_CLAIM swaps this dialog for the balance dialog,
        // while any other state shows a toast and closes. If it is not enabled, both states claim
        // the reward.
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (STATE_CLAIM == state) {
                    if (UserInfoManager.getInstance().isWithdrawEnabled()) {
                        dismiss();
                        ToWithdrawCashBalanceDialog.show(getActivity());
                    } else {
                        requestReward();
                    }
                } else {
                    if (UserInfoManager.getInstance().isWithdrawEnabled()) {
                        ToastUtils.showToast(R.string.to_wd_got_new_user_reward);
                        dismiss();
                    } else {
                        requestReward();
                    }
                }
            }
        };

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                loginReceiver,
                new IntentFilter("action_wx_login"));

        initWxApi();

        EventReport eventReport = new EventReport.EventReportBuilder().setAdPlaceId("1000000018").build();
        ApiClient.reportDotAction(
                UserInfoManager.getInstance().getAppId(),
                eventReport,
                null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onCreate, and stops the pulse animation started there.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        if (loginButton != null) {
            loginButton.clearAnimation();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_withdraw_fresher_reward;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return UiConstants.DEFAULT_GRAVITY;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }


    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // The login tap is reported after handleLoginClick, whichever branch that took.
        if (v.getId() == R.id.btn_wx_login) {
            handleLoginClick();

            EventReport eventReport = new EventReport.EventReportBuilder().setAdPlaceId("1000000021").build();
            ApiClient.reportDotAction(
                    UserInfoManager.getInstance().getAppId(),
                    eventReport,
                    null);
        } else if (v.getId() == R.id.iv_close) {
            // Close and root taps both reset and clear the shared callback, but only close reports
            // an event.
            dismiss();
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onReset();
                WithdrawManager.rewardCallback = null;
            }

            EventReport eventReport = new EventReport.EventReportBuilder().setAdPlaceId("1000000022").build();
            ApiClient.reportDotAction(
                    UserInfoManager.getInstance().getAppId(),
                    eventReport,
                    null);

        } else if (v.getId() == R.id.rl_root) {
            dismiss();
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onReset();
                WithdrawManager.rewardCallback = null;
            }

        }
    }


    /**
     * All three values are set before show, so onCreate and any later claim see them.
     */
    public static void show(Activity activity, int state, float rewardAmount, int rewardType) {
        ToWithdrawNewUserRewardDialog dialog = new ToWithdrawNewUserRewardDialog(activity);
        dialog.setState(state);
        dialog.setRewardAmount(rewardAmount);
        dialog.setRewardType(rewardType);
        dialog.show();
    }

    public void setRewardAmount(float rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    private void requestReward() {
        // getUserInfo() is used without a null check, so a user info object must exist before
        // claiming.
        String userKey = UserInfoManager.getInstance().getUserInfo().getUserKey();
        // A zero amount is sent as 5; any other as is (awardRedPacket leaves out a negative one)
        float amount = rewardAmount != 0 ? rewardAmount : 5;
        // String.valueOf keeps the decimal part of the float, e.g. an amount of 0 is sent as 5.0
        // and 1.5 as 1.5.
        ApiClient.awardRedPacket(userKey, String.valueOf(amount), rewardType, this);
    }

    @Override
    public void onSuccess(int code, String data) {
        ApiResponse apiResponse = ApiResponse.parse(data);
        if (apiResponse != null) {
            // The claimed amount and the new balance both come from the response. The balance
            // replaces the stored one before markWithdrawn runs.
            float withdrawAmount = DeviceInfo.parseFloatSafe(apiResponse.getAmount());
            UserInfoManager.getInstance().setCashBalance(DeviceInfo.parseFloatSafe(apiResponse.getBalance()));
            UserInfoManager.getInstance().markWithdrawn();

            // This is a different WithdrawManager from the imported one, hence the full package
            // name. Its config receives the server's message.
            if (app.withdraw.WithdrawManager.config != null) {
                app.withdraw.WithdrawManager.config.onResult(apiResponse.getMessage());
            }
            // The result dialog is shown before rewardCallback gets the new balance and the
            // claimed amount.
            ToWithdrawRewardResultDialog.showRewardResult(getActivity(), withdrawAmount, true);

            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onAmountChanged(UserInfoManager.getInstance().getCashBalance(), withdrawAmount);
                WithdrawManager.rewardCallback = null;
            }
        }
        // Runs even when the response cannot be parsed, in which case rewardCallback is left set.
        dismiss();
    }

    @Override
    public void onFailure(int code, String message) {
        // The failure message goes to the shared callback, which is then cleared so it is notified
        // only once.
        if (WithdrawManager.rewardCallback != null) {
            WithdrawManager.rewardCallback.onMessage(message);
            WithdrawManager.rewardCallback = null;
        }
        dismiss();
    }
}
