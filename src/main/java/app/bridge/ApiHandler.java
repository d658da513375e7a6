/*
 * Base class for bridge API handlers that turn a request (a runtime, a parameter string and a
 * callback id) into a JSON result string. Subclasses supply handle and getApiName, and every
 * result built here is keyed by getApiName. The callback methods serialize a result and pass it to
 * sendToWebView, which forwards it with the runtime's web view id and the stored callbackId. The
 * build methods only return the string to the caller.
 */
package app.bridge;

import app.host.api.ApiContext;
import app.activity.proxy.AppBrandApplication;
import androidx.annotation.Keep;
import app.host.core.json.JsonBuilder;
import com.tt.frontendapiinterface.ApiCallResult;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public abstract class ApiHandler implements AdResponse, app.common.bridge.ApiResponse {
    /**
     * Sent back with each dispatched result so the web view can match the result to its request.
     */
    public int callbackId;
    public String apiName;
    public String params;

    public ApiContext runtime;

    @Keep
    public abstract String handle();

    @Keep
    public void callbackSuccess(String dataStr) {
        sendToWebView(ApiCallResult.Builder.create(this.getApiName()).setExtraInfo(dataStr).build().toString());
    }

    @Keep
    public void callbackError(int errorCode, String errMsg) {
        // Error results nest the code and message under data, e.g. code 1001 and "fail" give data:
        // {errCode: 1001, errMsg: "fail"}.
        JSONObject dataJson = (new JsonBuilder()).put("errCode", errorCode).put("errMsg", errMsg).build();
        JSONObject resultJson = (new JsonBuilder()).put("data", dataJson).build();
        sendToWebView(ApiCallResult.Builder.create(this.getApiName()).setResponseData(resultJson).build().toString());
    }

    @Keep
    public ApiHandler(ApiContext runtime, String params, int callbackId) {
        this.params = params;
        this.callbackId = callbackId;
        this.runtime = runtime;
    }

    @Keep
    public boolean isEnabled() {
        return true;
    }

    @Keep
    public String formatMessage(String fn, String msg) {
        // For example, fn "getX" and msg "denied" yield "getX:denied".
        return fn + ":" + msg;
    }

    @Keep
    public String buildSuccessResult() {
        return ApiCallResult.Builder.createOk(getApiName()).build().toString();
    }

    @Keep
    public abstract String getApiName();

    @Keep
    public String buildSuccessData(String data) {
        return ApiCallResult.Builder.create(this.getApiName()).setExtraInfo(data).build().toString();
    }

    @Keep
    public String buildErrorResult(Throwable exp) {
        return ApiCallResult.Builder.create(getApiName()).setThrowable(exp).build().toString();
    }

    @Keep
    public JSONObject buildErrorJson(String errMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errMsg", formatMessage(getApiName(), errMsg));
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * Sends the result to the web view of the current runtime, if there is one.
     */
    @Keep
    public void sendToWebView(String dataStr) {
        // Without a runtime there is no web view id, so nothing is sent.
        if(this.runtime != null) {
            AppBrandApplication.getInstance().dispatchToWebView(this.runtime.getWebViewId(), this.callbackId, dataStr);
        }
    }

}
