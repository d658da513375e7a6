/*
 * Runnable that reports a parsed result to a ResponseHandler. A non-null result goes to onSuccess
 * with the HTTP status code, and a null result becomes an IOException passed to onFailure. The
 * CosSign argument is not stored.
 */
package net.rentarex.builder;

import okhttp3.Response;

import app.novel.sdk.net.callback.ResponseHandler;

import java.io.IOException;

public class ResponseNotifier implements Runnable {
    public ResponseNotifier(CosSign cosSign, Object result, ResponseHandler callback, Response response) {
        this.result = result;
        this.callback = callback;
        this.response = response;
    }

    public final Object result;
    public final ResponseHandler callback;
    public final Response response;

    @Override
    public void run() {

        if (result != null) {
            callback.onSuccess(result, response.code());
        } else {
            callback.onFailure(new IOException("parse response return null"));
        }
    }
}
