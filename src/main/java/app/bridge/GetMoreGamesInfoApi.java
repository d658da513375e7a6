/*
 * Handles the "getMoreGamesInfo" bridge call, and only for a game-center app. Inside execute, it
 * checks that the current app info exists and that the "appId" argument equals the app's
 * targetAppId. It also requires a "ticket" argument. Each failed check ends in a fail or
 * missing-parameter callback. The remaining work runs on a background scheduler. It reads stored
 * data by appId and ticket, reduces "originInfo" to appId, appName and icon, drops
 * "targetInfoMap", and returns the result through callbackOk.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tt.miniapp.game.more.MoreGameManager;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.base.ApiControllerBase;
import app.host.core.json.JsonBuilder;
import app.activity.proxy.AppBrandApplication;

/**
 * 获取APP相关等信息
 */
public class GetMoreGamesInfoApi extends ApiControllerBase {
    public GetMoreGamesInfoApi(String args, int callId, @NonNull ErrorCallback errorCallback) {
        super(args, callId, errorCallback);
    }

    @Override
    public String getApiName() {
        return "getMoreGamesInfo";
    }

    @Override
    public void execute() {
        AppBrandLogger.d("_MG_GET.Info", "getMoreGamesInfo");
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        if (appInfo == null) {
            this.callbackFail("cannot get current appInfo");
            return;
        }
        if (!appInfo.isGameCenter()) {
            this.callbackFail("current app is not gameCenter");
            return;
        }
        JSONObject param = new JsonBuilder(this.args).build();
        // optString yields "" for an absent key, so a missing appId is caught by the isEmpty check
        // below.
        String appId = param.optString("appId");
        if (TextUtils.isEmpty(appId)) {
            this.callbackMissingParam("appId");
            return;
        }
        // The requested appId must match exactly, for example targetAppId "a1" with appId "a2"
        // fails with "incorrect appId".
        if (!TextUtils.equals(appInfo.targetAppId, appId)) {
            this.callbackFail("incorrect appId");
            return;
        }
        String ticket = param.optString("ticket");
        if (TextUtils.isEmpty(ticket)) {
            this.callbackMissingParam("ticket");
            return;
        }
        ThreadUtils2.runOn(new Action() {
            @Override
            public void execute3() {
                // The ticket is masked and never written to the log.
                AppBrandLogger.d("_MG_C.api", "callGetMoreGamesInfo: " + appId + ",\u300e***\u300f");
                Context context = MoreGameManager.inst().getContext();
                if (context == null) {
                    GetMoreGamesInfoApi.this.callbackFail("not application context");
                    return;
                }
                // The tag is built from the current app's own appId, not the requested one.
                String tag = AppJumpUtils.buildLogTag(context, appInfo.appId);
                StringBuilder errorMsg = new StringBuilder();
                // The reader receives errorMsg, and when it returns null, the text in that builder
                // becomes the failure message.
                JSONObject ret = StorageDataHelper.readData(appId, ticket, tag, errorMsg);
                if (ret == null) {
                    GetMoreGamesInfoApi.this.callbackFail(errorMsg.toString());
                } else {
                    // Reparsing the string works on a separate object, so the edits below leave
                    // ret unchanged.
                    JSONObject data = new JsonBuilder(ret.toString()).build();
                    if (data.has("originInfo")) {
                        String originInfo = data.optString("originInfo");
                        AppInfoEntity entity = AppJumpUtils.decodeAppInfo(originInfo);
                        JsonBuilder builder = new JsonBuilder();
                        // If decoding gives null, "originInfo" is replaced by an empty object.
                        if (entity != null) {
                            builder.put("appId", entity.appId);
                            builder.put("appName", entity.appName);
                            builder.put("icon", entity.icon);
                        }
                        try {
                            data.put("originInfo", builder.build());
                        } catch (JSONException e) {
                            AppBrandLogger.e("_MG_C.api", "callGetMoreGamesInfo put origin failed", e);
                        }
                    }
                    // remove field: targetInfoMap
                    if (data.has("targetInfoMap")) {
                        data.remove("targetInfoMap");
                    }

                    // The response is delivered before it is logged.
                    GetMoreGamesInfoApi.this.callbackOk(data);
                    AppBrandLogger.d("_MG_C.api", "callGetMoreGamesInfo: resp " + data);
                }
            }
        }, ThreadPools.getBackgroundScheduler(), true);
    }
}
