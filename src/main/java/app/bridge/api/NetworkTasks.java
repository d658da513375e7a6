/*
 * A process-wide registry that ties an int id to each in-flight OkHttp call, plus helpers the task
 * handlers use to build requests and events. Handlers call add before enqueueing and remove in
 * their callbacks. The operate handlers reach a call through operate, which goes through abort.
 * One counter serves request, download and upload tasks alike, so ids are unique across all three
 * kinds until the counter wraps.
 */
package app.bridge.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.ApiResult;
import app.bridge.HttpClientHolder;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The request, download and upload tasks a program has running: each has an id, by which its
 * operate call can abort it, and is dropped when it ends.
 */
final class NetworkTasks {
    /**
     * Starts at 1, so 0 is not handed out before the counter wraps.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /**
     * A concurrent map, because entries are added on the invoking thread and removed on OkHttp's
     * callback threads or by operate calls.
     */
    private static final Map<Integer, Call> CALLS = new ConcurrentHashMap<>();

    private NetworkTasks() {
    }

    static OkHttpClient client() {
        // Every task uses this one shared client, so its configuration applies to all of them.
        return HttpClientHolder.httpClient;
    }

    static int add(@NonNull Call call) {
        int id = NEXT_ID.getAndIncrement();
        CALLS.put(id, call);
        return id;
    }

    static void remove(int id) {
        CALLS.remove(id);
    }

    /** Aborts a running task; false when no task has that id. */
    static boolean abort(int id) {
        // Removing and cancelling in one step means a second abort for the same id finds nothing
        // and returns false. The cancelled call's onFailure then reports "abort".
        Call call = CALLS.remove(id);
        if (call == null) {
            return false;
        }
        call.cancel();
        return true;
    }

    /** http and https urls only; null for any other. */
    @Nullable
    static Request.Builder requestFor(@Nullable String url, @Nullable JSONObject header) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (header != null) {
            Iterator<String> keys = header.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // header() replaces any earlier value with the same name.
                builder.header(key, header.optString(key));
            }
        }
        return builder;
    }

    @NonNull
    static JSONObject headersJson(@NonNull Headers headers) {
        JSONObject json = new JSONObject();
        for (String name : headers.names()) {
            // Headers.get returns the last value for a name, so a repeated header such as
            // Set-Cookie keeps only one value.
            put(json, name, headers.get(name));
        }
        return json;
    }

    static JSONObject put(@NonNull JSONObject json, @NonNull String key, @Nullable Object value) {
        try {
            // A JSONException, e.g. from a non-finite number, is dropped and the key is left
            // unset. Under org.json rules, a null value removes the key.
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** Answers an operate call: abort is the only operation. */
    @NonNull
    static ApiResult operate(@NonNull String apiName, @NonNull String idKey, @Nullable Integer taskId, @Nullable String operationType) {
        // The checks run in order: id, then operationType, then lookup. An unknown or already
        // finished id gives "task not found" with code 0.
        if (taskId == null) {
            return ApiResult.MiniAppToast.ToastBuilder.create(apiName, "param:" + idKey + " illegal", 20001).build();
        }
        if (!"abort".equals(operationType)) {
            return ApiResult.MiniAppToast.ToastBuilder.create(apiName, "param:operationType illegal", 20001).build();
        }
        if (!abort(taskId)) {
            return ApiResult.MiniAppToast.ToastBuilder.create(apiName, "task not found", 0).build();
        }
        return ApiResult.ok(apiName, null);
    }
}
