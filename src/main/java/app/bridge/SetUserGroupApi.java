/*
 * Handles the setUserGroup API. It reads groupId from the JSON args and takes the aid from the
 * init config, the app id from the current app info, and the stored session for that app. These
 * are POSTed to the user-group URL from settings. If any of the three identifiers is empty, the
 * call fails at once, reports monitor code 2006 and logs. The request runs asynchronously: error 0
 * stores the group id in UserGroupHolder and succeeds, while any other code, an empty body, a
 * parse error or a request error fails the call.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.host.base.ApiControllerBase;
import app.activity.proxy.AppBrandApplication;
import app.miniapp.host.config.MiniAppConfig;
import app.net.http.NetworkRequest;
import app.activity.proxy.SettingsHolder;
import app.preload.HttpRequestDispatcher;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONObject;
import app.core.bridge.MonitorReporter;

public class SetUserGroupApi extends ApiControllerBase {

    public SetUserGroupApi(String s, int i, ErrorCallback callback) {
        super(s, i, callback);
    }

    @Override
    public String getApiName() {
        return "setUserGroup";
    }

    @Override
    public void execute() {
        try {
            // optString returns an empty string when groupId is missing, so the request can still
            // be sent with an empty group_id.
            String groupName = new JSONObject(this.args).optString("groupId");

            MiniAppConfig initConfig = AppbrandContext.getInst().getInitParams();
            // A missing config or missing app info becomes an empty string, which the check below
            // treats the same as an absent session.
            String accountId = initConfig != null ? initConfig.getAid() : "";
            AppInfoEntity appInfoEntity = AppBrandApplication.getInstance().getAppInfo();
            String appId = appInfoEntity != null ? appInfoEntity.appId : "";
            String cookieInfo = SessionStore.getSession(appId);

            if (TextUtils.isEmpty(cookieInfo) || TextUtils.isEmpty(accountId) || TextUtils.isEmpty(appId)) {
                // The message lists all three values so that whichever one is empty can be seen in
                // the log and the monitor report.
                String errMsg = String.format("session = %s aId = %s appId = %s", new Object[]{cookieInfo, accountId, appId});
                this.callbackFail(errMsg);
                JSONObject extraInfoJson = new JSONObject();
                extraInfoJson.put("errMsg", errMsg);
                MonitorReporter.report("mp_start_error", 2006, extraInfoJson);
                AppBrandLogger.e("ApiSetUserGroupCtrl", new Object[]{errMsg});
            } else {
                NetworkRequest networkRequest = new NetworkRequest(SettingsHolder.getInstance().getUserGroupUrl(), "POST", true);
                networkRequest.addParam("aid", accountId);
                networkRequest.addParam("appid", appId);
                networkRequest.addParam("session", cookieInfo);
                networkRequest.addParam("group_id", groupName);
                // The provider performs the blocking send and returns the body string, which
                // becomes the value passed to onSuccess.
                Single taskChain = Single.fromFunction(new Provider() {
                    @Override
                    public Object get() {
                        String result = HttpRequestDispatcher.getInstance().send(networkRequest).getBodyString();
                        AppBrandLogger.d("ApiSetUserGroupCtrl", new Object[]{"requestResult = " + result});
                        return result;
                    }
                });
                // The request runs on the io scheduler, and result handling on the background scheduler.
                taskChain.observeOn(ThreadPools.getBackgroundScheduler()).subscribeOn(ThreadPools.getIoScheduler());
                taskChain.subscribeWith(new ResultCallback4.NoResultCallback() {

                    @Override
                    public void onSuccess(@Nullable Object result) {
                        String requestResult = (String) result;
                        try {
                            if (!TextUtils.isEmpty(requestResult)) {
                                JSONObject resultJson = new JSONObject(requestResult);
                                // A missing error field defaults to -1, which is handled as a
                                // failure.
                                int errorCode = resultJson.optInt("error", -1);
                                if (errorCode == 0) {
                                    UserGroupHolder.getInstance().setGroupId(groupName);
                                    SetUserGroupApi.this.callbackOk();
                                } else {
                                    String serviceErrMsg = resultJson.optString("message");
                                    // Joins the server's message and code, so message "bad group"
                                    // with error 3 gives "bad group errorCode = 3".
                                    SetUserGroupApi.this.callbackFail(String.format("%s errorCode = %s",  new Object[]{serviceErrMsg, errorCode}));
                                }
                            } else {
                                SetUserGroupApi.this.callbackFail(String.format("requestResult is null", new Object[0]));
                            }
                        } catch (Exception e) {
                            AppBrandLogger.e("ApiSetUserGroupCtrl", new Object[]{e});
                            SetUserGroupApi.this.callbackFail(e);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppBrandLogger.e("ApiSetUserGroupCtrl", new Object[]{e});
                        SetUserGroupApi.this.callbackFail(e);
                    }
                });
            }

        } catch (Exception e) {
            // This catches JSON errors in args and failures while building the request; failures
            // of the async request are handled in the callbacks above.
            AppBrandLogger.e("ApiSetUserGroupCtrl", new Object[]{e});
            this.callbackFail(e);
        }

    }
}
