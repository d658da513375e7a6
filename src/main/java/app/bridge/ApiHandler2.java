/*
 * Builds the string answers of a synchronous page API: a subclass, made with the call's argument
 * string, names its API in getApiName and returns from execute one of the build strings. Each
 * build method starts an ApiCallResult.Builder under that name, either ok or failed, and renders
 * it with toString.
 */
package app.bridge;

import com.tt.frontendapiinterface.ApiCallResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * A sync API of the game's page: made with the call's arguments, it answers from execute.
 */
public abstract class ApiHandler2 {

    public final String args;

    public ApiHandler2(String args) {
        this.args = args;
    }

    public abstract String getApiName();

    public abstract String execute();

    public String buildSuccess() {
        return ApiCallResult.Builder.createOk(getApiName()).build().toString();
    }

    public String buildFailure(String message) {
        return ApiCallResult.Builder.create(getApiName()).setExtraInfo(message).build().toString();
    }

    /**
     * A failure goes through buildFailure, so both failure paths give the same shape.
     */
    public String buildResult(boolean success, String message) {
        return success ? ApiCallResult.Builder.createOk(getApiName()).setExtraInfo(message).build().toString()
                : buildFailure(message);
    }

    /**
     * Data becomes the response data through ApiResult.toJson. A throwable replaces the message,
     * so message is set only when throwable is null; for example, success false with an exception
     * gives a failure carrying the exception and drops the message.
     */
    public String buildResult(boolean success, Map<String, ?> data, String message, Throwable throwable) {
        ApiCallResult.Builder builder = success ? ApiCallResult.Builder.createOk(getApiName()) : ApiCallResult.Builder.create(getApiName());
        if (data != null) {
            builder.setResponseData(ApiResult.toJson(data));
        }
        if (throwable != null) {
            builder.setThrowable(throwable);
        } else {
            builder.setExtraInfo(message);
        }
        return builder.build().toString();
    }

    public String buildResponse(JSONObject data) {
        return ApiCallResult.Builder.createOk(getApiName()).setResponseData(data).build().toString();
    }
}
