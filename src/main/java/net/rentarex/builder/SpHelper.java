package net.rentarex.builder;

import java.io.IOException;

import app.novel.sdk.net.callback.ResponseHandler;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The okhttp callback of an enqueued request: the handler parses the response on the network
 * thread, and the result (or the failure) is handed to it on the main thread.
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
        cosSign.notifyResponse(cosSign.task.builtRequest, response.code(), response.message());
        try {
            Object result = callback == null ? null : callback.parseResponse(response, response.code());
            if (callback != null) {
                cosSign.task.handler.post(new ResponseNotifier(cosSign, result, callback, response));
            }
        } catch (Exception e) {
            cosSign.notifyFailure(response, callback, e);
        } finally {
            response.close();
        }
    }
}
