package net.rentarex.builder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.novel.sdk.net.callback.ResponseHandler;

/**
 * OkHttp's callback for RequestTask.enqueue: the response is parsed on OkHttp's thread, and the
 * parsed result (or the error) reaches the handler on the task's thread.
 */
public class SpHelper implements Callback {
    public final CosSign cosSign;
    public final ResponseHandler callback;

    public SpHelper(CosSign cosSign, Object unused, ResponseHandler callback) {
        this.cosSign = cosSign;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        cosSign.notifyFailure(null, callback, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        cosSign.notifyResponse(response.request(), response.code(), response.message());
        Object result;
        try {
            result = callback == null ? null : callback.parseNetworkResponse(response, 0);
        } catch (Exception e) {
            cosSign.notifyFailure(response, callback, e);
            return;
        } finally {
            response.close();
        }
        if (callback != null) {
            cosSign.task.handler.post(new ResponseNotifier(cosSign, result, callback, response));
        }
    }
}
