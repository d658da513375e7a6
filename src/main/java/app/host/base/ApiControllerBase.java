package app.host.base;

import android.content.Intent;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.Map;

import app.bridge.ApiResult;
import app.bridge.ErrorCallback;
import app.sdk.api.ApiControllerRegistry;

/**
 * An old-style API call: made with the page's JSON arguments and callback id, run by execute, and
 * answered once through the callback with "name:ok" or "name:fail message".
 */
public abstract class ApiControllerBase {

    public final String args;
    public final int callbackId;
    public final ErrorCallback callback;

    public ApiControllerBase(String args, int callbackId, ErrorCallback callback) {
        this.args = args;
        this.callbackId = callbackId;
        this.callback = callback;
    }

    public abstract String getApiName();

    public abstract void execute();

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void sendResult(String result) {
        ApiControllerRegistry.getInstance().unregister(this);
        callback.onError(callbackId, result);
    }

    // The answer for an API this host does not provide.
    public void executeDefault() {
        callbackFail("feature is not supported in app");
    }

    public void callbackOk() {
        callbackOk(null);
    }

    public void callbackOk(@Nullable JSONObject data) {
        sendResult(ApiResult.ok(getApiName(), data).toString());
    }

    public void callbackFail() {
        callbackFail((String) null);
    }

    public void callbackFail(String message) {
        sendResult(ApiResult.Builder.INSTANCE.create(getApiName(), message, 0).build().toString());
    }

    public void callbackResult(boolean success, @Nullable String message) {
        callbackResult(success, null, message);
    }

    // "name:ok" or "name:fail message", with the extra fields of the answer.
    public void callbackResult(boolean success, @Nullable Map<String, ?> extra, @Nullable String message) {
        JSONObject data = extra != null ? ApiResult.toJson(extra) : null;
        if (success) {
            callbackOk(data);
        } else {
            sendResult(ApiResult.Builder.INSTANCE.create(getApiName(), message, 0).data(data).build().toString());
        }
    }

    public void callbackFail(Throwable throwable) {
        callbackFail(ApiResult.getErrorMessage(throwable));
    }

    public void callbackMissingParam(String param) {
        callbackFail(ApiResult.paramMissing(param));
    }

    public void callbackInvalidParam(String param) {
        callbackFail(String.format("param:%s illegal", param));
    }
}
