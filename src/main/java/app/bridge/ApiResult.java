/*
 * Holds one sandbox API answer and renders it as JSON: the data's keys, then errMsg as "name:ok"
 * or "name:fail message", then errCode for a failure. Failing builders come from Factory.create,
 * reached through Builder.INSTANCE and its aliases (ErrorType, ToastBuilder,
 * MiniAppToast.ToastBuilder); successes come from ok or MiniAppToast.ToastBuilder.setup. The
 * static helpers turn a throwable into its stack-trace text or format a missing-parameter message.
 */
package app.bridge;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * What a sandbox API hands back to the page: "name:ok" with its data, or "name:fail message" with
 * an error code.
 */
public class ApiResult {

    @NonNull
    private final String apiName;
    private final boolean success;
    @Nullable
    private final String errorMessage;
    private final int errorCode;
    @Nullable
    private final JSONObject data;

    /**
     * Reachable only inside the package; elsewhere results come from ok and the builders. An
     * errorCode of 0 means no errCode is written.
     */
    ApiResult(@NonNull String apiName, boolean success, @Nullable String errorMessage, int errorCode,
              @Nullable JSONObject data) {
        this.apiName = apiName;
        this.success = success;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.data = data;
    }

    public static ApiResult ok(@NonNull String apiName, @Nullable JSONObject data) {
        return new ApiResult(apiName, true, null, 0, data);
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isError() {
        return !success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @NonNull
    public String getErrMsg() {
        if (success) {
            return apiName + ":ok";
        }
        // A null or empty message gives the bare form: apiName "rmdir" with "no such dir" gives
        // "rmdir:fail no such dir", and with "" it gives "rmdir:fail".
        return errorMessage == null || errorMessage.isEmpty() ? apiName + ":fail" : apiName + ":fail " + errorMessage;
    }

    @NonNull
    public JSONObject toJson() {
        // The data keys are copied first and errMsg is put after them, so a data key named errMsg
        // is overwritten. A JSONException is only logged, and the keys put so far are returned.
        JSONObject json = new JSONObject();
        try {
            if (data != null) {
                java.util.Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    json.put(key, data.opt(key));
                }
            }
            json.put("errMsg", getErrMsg());
            // Only a failure with a nonzero code gets errCode; a failure built with code 0 carries
            // errMsg alone.
            if (!success && errorCode != 0) {
                json.put("errCode", errorCode);
            }
        } catch (JSONException e) {
            Log.e("ApiResult", "toJson", e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * The full stack-trace text. fromException, fromThrowable and buildErrorResult return this
     * same string.
     */
    public static String getErrorMessage(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static String fromException(Throwable throwable) {
        return getErrorMessage(throwable);
    }

    public static String fromThrowable(Throwable throwable) {
        return getErrorMessage(throwable);
    }

    public static String buildErrorResult(Throwable throwable) {
        return getErrorMessage(throwable);
    }

    public static String paramMissing(String param) {
        // For example, "path" gives "param:path is missing".
        return String.format("param:%s is missing", param);
    }

    public static String missingParam(String param) {
        return paramMissing(param);
    }

    public static JSONObject toJson(Map<String, ?> map) {
        return new JSONObject(map);
    }

    public enum ErrorType {
        GENERAL;

        /**
         * Ignores which constant it is called on; it gives a failing builder through the shared
         * Factory.
         */
        public Builder builder(String apiName, String message, int errorCode) {
            return Builder.INSTANCE.create(apiName, message, errorCode);
        }
    }

    // The makers of results, under the names the handlers call them by.
    public static class Factory {
        /**
         * Every maker here gives a failing builder; createFail and error are the same as create.
         */
        public Builder create(String apiName, String message, int errorCode) {
            return new Builder(apiName, false, message, errorCode);
        }

        public Builder createFail(String apiName, String message, int errorCode) {
            return create(apiName, message, errorCode);
        }

        public Builder error(String apiName, String message, int errorCode) {
            return create(apiName, message, errorCode);
        }
    }

    public static class Builder {

        public static final Factory INSTANCE = new Factory();
        /**
         * The same Factory object as INSTANCE, not a second one.
         */
        public static final Factory Companion = INSTANCE;

        private final String apiName;
        private final boolean success;
        private final String message;
        private final int errorCode;
        private JSONObject data;

        Builder(String apiName, boolean success, String message, int errorCode) {
            this.apiName = apiName;
            this.success = success;
            this.message = message;
            this.errorCode = errorCode;
        }

        public Builder data(JSONObject data) {
            // Replaces any earlier data. Each build call makes a new ApiResult that holds this
            // same JSONObject.
            this.data = data;
            return this;
        }

        public ApiResult build() {
            return new ApiResult(apiName, success, message, errorCode, data);
        }
    }

    public static class ToastBuilder {
        /**
         * The same factory as Builder.INSTANCE.
         */
        public static final Factory Companion = Builder.INSTANCE;
    }

    public static class MiniAppToast {
        public static class ToastBuilder {
            public static Builder create(String apiName, String message, int errorCode) {
                return Builder.INSTANCE.create(apiName, message, errorCode);
            }

            public static Builder createFail(String apiName, String message, int errorCode) {
                return Builder.INSTANCE.create(apiName, message, errorCode);
            }

            /** An ok answer of that API with data (none when null). */
            public static Builder setup(ApiInfoEntity apiInfo, app.core.base.runtime.feature.json.SandboxJson data) {
                // A success under apiInfo.api with error code 0; a null data gives a result that
                // has only errMsg.
                return new Builder(apiInfo.api, true, null, 0).data(data == null ? null : data.json);
            }

            public static Builder fail(String apiName, String message, int errorCode) {
                return Builder.INSTANCE.create(apiName, message, errorCode);
            }
        }
    }
}
