/*
 * Bridges a ResponseHandler2 to the network layer's ResponseHandler for managed requests: each
 * non-null response is wrapped in HttpResponse2 for parseResponse, and the outcome is forwarded to
 * onResponse or onFailure.
 */
package net.jalvovia.wrapper;

import okhttp3.Response;

import app.novel.sdk.net.callback.ResponseHandler;

public class ManagedCallback extends ResponseHandler {

    public final ResponseHandler2 callback;

    public ManagedCallback(ManagedRequestBuilder builder, ResponseHandler2 callback) {
        this.callback = callback;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        if (response != null) {
            Object object = callback.parseResponse(new HttpResponse2(response));
            // Only a String result is passed on; any other type, or null, yields null, which the
            // String cast in onSuccess still accepts.
            if (object != null && object instanceof String) {
                return (String) object;
            }
        }
        return null;
    }

    @Override
    public void onSuccess(Object response, int id) {
        callback.onResponse((String) response, id);
    }

    @Override
    public void onFailure(Exception e) {
        callback.onFailure(e);
    }
}
