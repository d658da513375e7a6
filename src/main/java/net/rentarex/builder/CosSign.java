package net.rentarex.builder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.novel.sdk.net.callback.ResponseHandler;
import net.rentarex.RequestCallback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One run of a RequestTask: the okhttp call made with the task's own timeouts, redirects, retry
 * flag and proxy, and the reports of its outcome to the listener, the stats and the handler (on
 * the main thread).
 */
public class CosSign implements RequestCallback {
    public final RequestTask task;
    public Call call;

    public CosSign(RequestTask task) {
        this.task = task;
    }

    /** Marks the start in the stats. */
    public void prepare() {
        if (task.stats != null) {
            task.stats.startTime = System.currentTimeMillis();
        }
    }

    /** Lets the client's request helper run first, then makes the call. */
    public void execute() throws IOException {
        task.baseRequest.prepare();
        OkHttpClient.Builder builder = task.client.newBuilder()
                .followRedirects(task.followRedirects)
                .retryOnConnectionFailure(task.retryOnFailure)
                .followSslRedirects(!(task instanceof HttpCall && ((HttpCall) task).secure));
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
        call = builder.build().newCall(task.builtRequest);
    }

    public void notifyResponse(Request request, int code, String message) {
        if (task.stats != null) {
            task.stats.responseCode = code;
        }
    }

    public void notifyFailure(okhttp3.Response response, ResponseHandler callback, Exception error) {
        if (task.requestListener != null) {
            task.requestListener.onError(task.builtRequest, error);
        }
        if (task.stats != null) {
            task.stats.error = error;
        }
        if (callback != null) {
            task.handler.post(new FailureNotifier(this, callback, error));
        }
    }
}
