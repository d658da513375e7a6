/*
 * Turns the outcomes of one API into ApiCallResult objects and passes each one to dispatch.
 * Subclasses supply getApiName and dispatch. The success helpers build with createOk and may
 * attach a message as extra info and a JSON object as response data. The failure helpers and
 * okData build with create instead, carrying a message and a result code that is 0 unless
 * failWithCode gives one.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.frontendapiinterface.ApiCallResult;

import java.util.HashMap;

import org.json.JSONObject;

import app.bridge.ApiResult;

public abstract class ApiResponder {
    public final void okMessage(@NonNull final String msg) {
        okResult(msg, null);
    }

    @Deprecated public final void okData(@NonNull final String msg, @NonNull final JSONObject data) {
        sendResult(msg, data, 0);
    }

    public final void okJson(final @NonNull JSONObject json) {
        okResult(null, json);
    }

    public final void okEmpty() {
        okResult(null, null);
    }

    public abstract String getApiName();

    public final void okResult(final @Nullable String msg,
        final @Nullable JSONObject data) {
        // Either the message or the data may be null, and okEmpty passes both as null.
        dispatch(ApiCallResult.Builder.createOk(getApiName()).setResponseData(data)
            .setExtraInfo(msg)
            .build());
    }

    public abstract void dispatch(final @NonNull ApiCallResult res);

    public final void ok() {
        dispatch(ApiCallResult.Builder.createOk(getApiName())
            .build());
    }

    private void sendResult(
        final @NonNull String msg,
        final @Nullable JSONObject data,
        int resultCode) {
        dispatch(ApiCallResult.Builder.create(getApiName(), msg, resultCode)
            .setResponseData(data)
            .build());
    }

    public final void fail(final @NonNull String errMsg) {
        sendResult(errMsg, null, 0);
    }

    public final void failWithCode(final @NonNull String errMsg, final int code) {
        sendResult(errMsg, null, code);
    }

    @Deprecated public final void failWithError(final @NonNull String errMsg,
        final @Nullable Throwable err) {
        // errMsg is kept when it is non-empty or when there is no throwable. Only an empty or null
        // errMsg together with a non-null err takes the throwable's message, so ("", ioException)
        // sends the exception's text and ("timeout", ioException) sends "timeout".
        String finalErr = !TextUtils.isEmpty(errMsg) || err == null ? errMsg : ApiResult.getErrorMessage(err);
        sendResult(finalErr, null, 0);
    }

    @Deprecated public final void failWithData(@Nullable String errMsg, @Nullable JSONObject data) {
        dispatch(ApiCallResult.Builder.create(getApiName(), errMsg, 0)
            .setResponseData(data)
            .build());
    }

    public final void failWithThrowable(@NonNull final Throwable e) {
        sendResult(ApiResult.getErrorMessage(e), null, 0);
    }

    @Deprecated public final void failWithMap(@NonNull final HashMap<String, Object> map) {
        // The map is turned into JSON by ApiResult.toJson and sent as response data with a null
        // message and code 0.
        failWithData(null, ApiResult.toJson(map));
    }
}
