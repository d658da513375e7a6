package net.rentarex.builder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.novel.sdk.net.callback.ResponseHandler;
import net.rentarex.RequestCallback;

/**
 * One run of a RequestTask: the OkHttp call made from the task's settings, and the hand-over of
 * its outcome. Results for a ResponseHandler are posted to the task's handler (the main thread).
 */
public class CosSign implements RequestCallback {
    public final RequestTask task;
    public Call call;

    public CosSign(RequestTask task) {
        this.task = task;
    }

    public void prepare() {
        if (task.stats != null) {
            task.stats.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Lets the client's request helper run first, then makes the call; a setting left at zero or
     * unset keeps the shared client's value.
     */
    public void execute() throws IOException {
        task.baseRequest.prepare();
        OkHttpClient client = task.client;
        OkHttpClient.Builder builder = client.newBuilder();
        if (task.connectTimeout > 0) {
            builder.connectTimeout(task.connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (task.readTimeout > 0) {
            builder.readTimeout(task.readTimeout, TimeUnit.MILLISECONDS);
        }
        if (task.writeTimeout > 0) {
            builder.writeTimeout(task.writeTimeout, TimeUnit.MILLISECONDS);
        }
        if (task.proxy != null) {
            builder.proxy(task.proxy);
        }
        builder.followRedirects(task.followRedirects);
        builder.retryOnConnectionFailure(task.retryOnFailure);
        call = builder.build().newCall(task.builtRequest);
    }

    public void notifyResponse(Request request, int code, String message) {
        if (task.stats != null) {
            task.stats.statusCode = code;
        }
    }

    public void notifyFailure(Object response, ResponseHandler callback, Exception error) {
        if (task.stats != null) {
            task.stats.error = error;
        }
        if (callback != null) {
            task.handler.post(new FailureNotifier(this, callback, error));
        }
    }
}
