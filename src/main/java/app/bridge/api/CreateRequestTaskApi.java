/*
 * Validates the url and method, builds an OkHttp request whose body depends on the kind of data,
 * and registers the call in NetworkTasks to get a numeric id. It answers the caller with that id,
 * then enqueues the call. Each callback removes the id from NetworkTasks first and then sends one
 * onRequestTaskStateChange event on the same invoke info. The HTTP result reaches the program only
 * through that event, never through the immediate answer.
 */
package app.bridge.api;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.AsyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

/**
 * createRequestTask: starts an HTTP request ("url", "method", "header", "data") and answers with
 * its requestTaskId at once; the outcome comes later as an onRequestTaskStateChange event
 * (state success with statusCode, header and data, or fail with errMsg).
 */
public final class CreateRequestTaskApi extends AsyncApiHandler {
    public static final String EVENT = "onRequestTaskStateChange";

    public CreateRequestTaskApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        // requestFor returns null for a missing url, a url that is not http or https, or one
        // OkHttp cannot parse; each header value is copied as a string.
        Request.Builder builder = NetworkTasks.requestFor(apiInvokeInfo.getParam("url", String.class),
                apiInvokeInfo.getParam("header", JSONObject.class));
        if (builder == null) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:url illegal", 20001).build());
            return;
        }
        String method = apiInvokeInfo.getParam("method", String.class);
        // A missing method defaults to GET. Upper-casing lets "post" pass OkHttp's method checks,
        // which compare upper-case names.
        method = method == null ? "GET" : method.toUpperCase();
        // opt keeps the data's own type, so a JSONObject or JSONArray can be told apart from a
        // string or number below.
        Object data = apiInvokeInfo.getParams().opt("data");
        RequestBody body = null;
        // A method that allows a body always gets one, even with no data: the body is then ""
        // under text/plain. An object or array goes as its JSON text under application/json, e.g.
        // {"a":1}. Any other value goes as its toString under text/plain.
        if (HttpMethod.permitsRequestBody(method)) {
            String text = data == null ? "" : data.toString();
            boolean json = data instanceof JSONObject || data instanceof JSONArray;
            body = RequestBody.create(MediaType.parse(json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8"), text);
        } else if (HttpMethod.requiresRequestBody(method)) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:method illegal", 20001).build());
            return;
        }
        try {
            // OkHttp throws here for an empty method name: "" is not GET or HEAD, so it reaches
            // this line with a body. That is answered with the same illegal-method error.
            builder.method(method, body);
        } catch (IllegalArgumentException e) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:method illegal", 20001).build());
            return;
        }
        Call call = NetworkTasks.client().newCall(builder.build());
        // The id is registered before the caller learns it and before enqueue, so an operate call
        // made as soon as the id is known can find and cancel it.
        final int taskId = NetworkTasks.add(call);
        callbackOk(new SandboxJson().put("requestTaskId", taskId));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Removing first means a later abort for this id reports task not found rather
                // than cancelling a finished call.
                NetworkTasks.remove(taskId);
                JSONObject event = new JSONObject();
                NetworkTasks.put(event, "requestTaskId", taskId);
                NetworkTasks.put(event, "state", "fail");
                // A call cancelled through NetworkTasks.abort reports "abort" instead of the
                // IOException message.
                NetworkTasks.put(event, "errMsg", call.isCanceled() ? "abort" : e.getMessage());
                apiInvokeInfo.sendEvent(EVENT, event);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                NetworkTasks.remove(taskId);
                JSONObject event = new JSONObject();
                NetworkTasks.put(event, "requestTaskId", taskId);
                NetworkTasks.put(event, "state", "success");
                NetworkTasks.put(event, "statusCode", response.code());
                // headersJson keeps one value per header name.
                NetworkTasks.put(event, "header", NetworkTasks.headersJson(response.headers()));
                try {
                    // string() reads the whole body into memory as text.
                    NetworkTasks.put(event, "data", response.body() != null ? response.body().string() : "");
                } catch (IOException e) {
                    // A body read failure becomes a fail event through onFailure; the id is
                    // already removed, so the second remove does nothing.
                    response.close();
                    onFailure(call, e);
                    return;
                }
                response.close();
                apiInvokeInfo.sendEvent(EVENT, event);
            }
        });
    }
}
