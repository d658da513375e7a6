/*
 * Performs a rank-data call whose kind is chosen by method: "getRankData" sends a GET to a URL
 * built from query parameters, and "setRankData" sends a POST with form parameters. Both target
 * the base URL from SettingsHolder and identify the app by session, aid and appid, plus scope data
 * read from the app info's extraJson. The response body is passed back as {"result": body}; an
 * empty body, an error or a JSON failure goes to callbackFail. Callbacks are observed on the
 * background scheduler.
 */
package app.bridge;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.host.base.ApiControllerBase;
import app.activity.proxy.AppBrandApplication;
import app.miniapp.host.config.MiniAppConfig;
import app.net.http.NetworkRequest;
import app.activity.proxy.SettingsHolder;
import app.preload.HttpRequestDispatcher;

public class RankDataApi extends ApiControllerBase {

    /**
     * Serves both as the reported API name and as the selector of the request branch.
     */
    public String method;

    public RankDataApi(String method, String data, int apiId, ErrorCallback errorCallback) {
        super(data, apiId, errorCallback);
        this.method = method;
    }

    @Override
    public String getApiName() {
        return method;
    }

    @Override
    public void execute() {
        Single.fromFunction(new Provider() {
                    @Override
                    public Object get() {
                        // Any method other than the two known names leaves this empty, which
                        // onSuccess turns into "request fail".
                        String result = "";
                        if (TextUtils.equals(method, "getRankData")) {
                            //get rank data
                            result = HttpRequestDispatcher.getInstance().fetch(getRankDataRequestUrl()).getBodyString();
                        } else if (TextUtils.equals(method, "setRankData")) {
                            //set rank data
                            result = HttpRequestDispatcher.getInstance().send(postRankDataTmaRequest()).getBodyString();
                        }
                        AppBrandLogger.d("tma_ApiRankDataOperateCtrl", "requestResult = ", result);
                        return result;
                    }
                }).observeOn(ThreadPools.getBackgroundScheduler())
                .subscribeWith(new ResultCallback4.NoResultCallback() {
                    @Override
                    public void onSuccess(@Nullable Object o) {
                        String s = (String) o;
                        // A null or empty body counts as a failed request even when the HTTP call
                        // returned.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("result", s);
                                callbackOk(jsonObject);
                            } catch (JSONException e) {
                                AppBrandLogger.e("tma_ApiRankDataOperateCtrl", e);
                                callbackFail(e);
                            }
                        } else {
                            callbackFail("request fail");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        AppBrandLogger.e("tma_ApiRankDataOperateCtrl", t);
                        callbackFail(t);
                    }
                });
    }

    /**
     * Builds the GET URL. key and cloudStorageKeyList come from the args JSON, and scopeType and
     * scopeToken come from the first entry of rankScopes in extraJson. If args fails to parse,
     * extraJson is not read and every value keeps its empty default, but the URL is still built.
     */
    private String getRankDataRequestUrl() {
        StringBuilder requestUrlStringBuilder = new StringBuilder(SettingsHolder.getInstance().getBaseUrl());
        String scopeType = "";
        String scopeToken = "";
        JSONArray cloudStorageKeyList = null;
        String key = "";

        try {
            JSONObject jsonObject = new JSONObject(args);
            key = jsonObject.optString("key");
            cloudStorageKeyList = jsonObject.optJSONArray("cloudStorageKeyList");

            if (!TextUtils.isEmpty(AppBrandApplication.getInstance().getAppInfo().extraJson)) {
                JSONObject extraObject = new JSONObject(AppBrandApplication.getInstance().getAppInfo().extraJson);
                JSONArray rankScopes = extraObject.optJSONArray("rankScopes");
                // Only the first scope is used; with no scopes, both scope fields stay empty.
                if (rankScopes != null && rankScopes.length() > 0) {
                    JSONObject visibleScope = rankScopes.optJSONObject(0);
                    scopeType = visibleScope.optString("scopeType");
                    scopeToken = visibleScope.optString("scopeToken");
                }
            }
        } catch (JSONException e) {
            AppBrandLogger.e("tma_ApiRankDataOperateCtrl", "getRankDataRequestUrl json fail", e);
        }

        String session = SessionStore.getSession(AppBrandApplication.getInstance().getAppInfo().appId);
        MiniAppConfig initParams = AppbrandContext.getInst().getInitParams();
        // cloudStorageKeyList is appended as its URL-encoded JSON text, or as "null" when absent. Without init
        // params, aid falls back to "-1".
        requestUrlStringBuilder.append("?")
                .append("session=").append(session).append("&")
                .append("aid=").append(initParams != null ? initParams.getAid() : "-1").append("&")
                .append("appid=").append(AppBrandApplication.getInstance().getAppInfo().appId).append("&")
                .append("scopeType=").append(scopeType).append("&")
                .append("scopeToken=").append(scopeToken).append("&")
                .append("key=").append(Uri.encode(key)).append("&")
                .append("cloudStorageKeyList=").append(Uri.encode(String.valueOf(cloudStorageKeyList)));
        String requestUrl = requestUrlStringBuilder.toString();
        // the session is masked so that it does not end up in the log
        AppBrandLogger.d("tma_ApiRankDataOperateCtrl", "requestUrlStringBuilder.toString() == ",
                TextUtils.isEmpty(session) ? requestUrl : requestUrl.replace(session, "***"));
        return requestUrl;
    }

    /**
     * Builds the POST request. Parameters are added in order, so if args is not valid JSON, aid,
     * appid and session are already set while data and rankScopes are left out.
     */
    private NetworkRequest postRankDataTmaRequest() {
        NetworkRequest request = new NetworkRequest(SettingsHolder.getInstance().getBaseUrl(), "POST", true);
        try {
            MiniAppConfig initParams = AppbrandContext.getInst().getInitParams();
            request.addParam("aid", initParams != null ? initParams.getAid() : "-1");
            request.addParam("appid", AppBrandApplication.getInstance().getAppInfo().appId);
            request.addParam("session", SessionStore.getSession(AppBrandApplication.getInstance().getAppInfo().appId));
            request.addParam("data", new JSONObject(args));

            if (!TextUtils.isEmpty(AppBrandApplication.getInstance().getAppInfo().extraJson)) {
                JSONObject extraObject = new JSONObject(AppBrandApplication.getInstance().getAppInfo().extraJson);
                JSONArray rankScopes = extraObject.optJSONArray("rankScopes");
                // The whole rankScopes array is sent; if extraJson has no such key, the added
                // value is null.
                request.addParam("rankScopes", rankScopes);
            }
        } catch (JSONException e) {
            AppBrandLogger.e("tma_ApiRankDataOperateCtrl", "postRankDataTmaRequest", e);
        }
        return request;
    }
}
