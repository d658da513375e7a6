package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * One call of a sandbox API by the page: the API name, its JSON parameters, whether the page waits
 * for the answer, and the runtime that dispatches it.
 */
public class ApiInvokeInfo {

    @NonNull
    private final ResourceProvider apiRuntime;
    @NonNull
    private final String apiName;
    @NonNull
    private final JSONObject params;
    private final boolean syncCall;
    @Nullable
    private final Callback callback;

    /** Where the answer of an asynchronous call, and the events of what it started, go. */
    public interface Callback {
        void onApiResult(@NonNull ApiResult result);

        void onApiEvent(@NonNull String event, @NonNull JSONObject data);
    }

    public ApiInvokeInfo(@NonNull ResourceProvider apiRuntime, @NonNull String apiName, @Nullable JSONObject params,
                         boolean syncCall) {
        this.apiRuntime = apiRuntime;
        this.apiName = apiName;
        this.params = params == null ? new JSONObject() : params;
        this.syncCall = syncCall;
        this.callback = null;
    }

    public ApiInvokeInfo(@NonNull ResourceProvider apiRuntime, @NonNull String apiName, @Nullable JSONObject params,
                         boolean syncCall, @Nullable Callback callback) {
        this.apiRuntime = apiRuntime;
        this.apiName = apiName;
        this.params = params == null ? new JSONObject() : params;
        this.syncCall = syncCall;
        this.callback = callback;
    }

    /** Hands an event of what the call started (a task's state) to the caller. */
    public void sendEvent(@NonNull String event, @NonNull JSONObject data) {
        if (callback != null) {
            callback.onApiEvent(event, data);
        }
    }

    /** Hands an asynchronous answer to the caller; without a callback it is dropped. */
    public void sendResult(@NonNull ApiResult result) {
        if (callback != null) {
            callback.onApiResult(result);
        }
    }

    @NonNull
    public String getApiName() {
        return apiName;
    }

    @NonNull
    public ResourceProvider getApiRuntime() {
        return apiRuntime;
    }

    public boolean isSyncCall() {
        return syncCall;
    }

    /** The call's parameters (an empty object when it had none). */
    @NonNull
    public JSONObject getParams() {
        return params;
    }

    @NonNull
    public String getJsonParams() {
        return params.toString();
    }

    /**
     * The parameter under key when it is of that type (an Integer for a JSON number that fits),
     * else null.
     */
    @Nullable
    public <T> T getParam(@NonNull String key, @NonNull Class<T> type) {
        Object value = params.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == Integer.class && value instanceof Number) {
            value = ((Number) value).intValue();
        } else if (type == Long.class && value instanceof Number) {
            value = ((Number) value).longValue();
        } else if (type == Double.class && value instanceof Number) {
            value = ((Number) value).doubleValue();
        }
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
