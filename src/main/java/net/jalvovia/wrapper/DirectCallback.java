/*
 * Adapts a ResponseHandler2 to the network layer's ResponseHandler for direct requests: each
 * non-null raw response is wrapped in HttpResponse2 and handed to parseResponse, and success and
 * failure are forwarded to the handler.
 */
package net.jalvovia.wrapper;

import okhttp3.Response;

import app.novel.sdk.net.callback.ResponseHandler;

public class DirectCallback extends ResponseHandler {

    public final ResponseHandler2 callback;

    public DirectCallback(DirectRequestBuilder builder, ResponseHandler2 callback) {
        this.callback = callback;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        if (response != null) {
            // The parsed result is not passed on; onSuccess receives null.
            callback.parseResponse(new HttpResponse2(response));
        }
        return null;
    }

    @Override
    public void onSuccess(Object response, int id) {
        // A null value passes the String cast, so onResponse can be called with null.
        callback.onResponse((String) response, id);
    }

    @Override
    public void onFailure(Exception e) {
        callback.onFailure(e);
    }
}
