/*
 * Runs one request synchronously on the shared HttpClientHolder client. performRequest builds an
 * OkHttp request from the task's url, headers, method and body, executes it, and packs the status,
 * headers and body text into a RequestResult. It also passes each outcome to onSuccess or
 * onFailure, which, like onMessage and onEvent, only log.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.bridge.service.network.http.request.entity.EventData;
import app.core.bridge.service.network.http.request.entity.Message;
import app.core.bridge.service.network.http.request.entity.MessageType;
import app.core.bridge.service.network.http.request.entity.RequestEvent;
import com.bytedance.bdp.appbase.service.protocol.request.entity.HttpRequest;
import com.tt.miniapphost.AppBrandLogger;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;
import service.context.HostContext;

/**
 * The programs' request service over the app's OkHttp client; what it reports goes to the log.
 */
public final class HttpRequestHandlerImpl extends HttpRequestHandler {
    private static final String TAG = "HttpRequestHandler";

    public HttpRequestHandlerImpl(@NonNull HostContext context) {
        super(context);
    }

    @Override
    public void onSuccess(int response, @NonNull String body) {
        AppBrandLogger.d(TAG, "success", response);
    }

    @Override
    public void onFailure(int response, @NonNull String error) {
        AppBrandLogger.w(TAG, "failure", response, error);
    }

    @Override
    public void onMessage(@NonNull MessageType messageType, @Nullable Message message) {
        AppBrandLogger.i(TAG, messageType, message != null ? message.content : null);
    }

    @Override
    public void onEvent(@NonNull RequestEvent requestEvent, @Nullable EventData data) {
        AppBrandLogger.d(TAG, requestEvent, data != null ? data.content : null);
    }

    @NonNull
    @Override
    public HttpRequest.RequestResult performRequest(@NonNull HttpRequest.RequestTask requestTask) {
        // A missing method defaults to GET; upper-casing lets "post" match OkHttp's method checks.
        String method = requestTask.method == null ? "GET" : requestTask.method.toUpperCase();
        try {
            Request.Builder builder = new Request.Builder().url(requestTask.url);
            if (requestTask.header != null) {
                Iterator<String> keys = requestTask.header.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    builder.header(key, requestTask.header.optString(key));
                }
            }
            // Methods that permit a body, such as POST or PUT, always get one, sent as text/plain
            // and empty when data is null; GET and HEAD get none, because OkHttp's builder rejects
            // a body for them.
            RequestBody body = HttpMethod.permitsRequestBody(method)
                    ? RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), requestTask.data == null ? "" : requestTask.data)
                    : null;
            try (Response response = HttpClientHolder.httpClient.newCall(builder.method(method, body).build()).execute()) {
                JSONObject header = new JSONObject();
                // names() holds each name once and header returns the last value, so a repeated
                // header such as Set-Cookie keeps only its last value.
                for (String name : response.headers().names()) {
                    header.put(name, response.header(name));
                }
                String data = response.body() != null ? response.body().string() : "";
                onSuccess(response.code(), data);
                return new HttpRequest.RequestResult(response.code(), header, data, null);
            }
        } catch (IOException | IllegalArgumentException | JSONException e) {
            // This covers network errors, a malformed url (IllegalArgumentException from the
            // builder) and header JSON errors. The result has status 0 and a null body, and
            // String.valueOf keeps a null message out of the non-null error parameter.
            onFailure(0, String.valueOf(e.getMessage()));
            return new HttpRequest.RequestResult(0, new JSONObject(), null, e.getMessage());
        }
    }
}
