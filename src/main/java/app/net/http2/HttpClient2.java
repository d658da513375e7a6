/*
 * Runs an HTTP request either synchronously, returning the response, or asynchronously, handing
 * the response to a callback.
 */
package app.net.http2;

import android.content.Context;

import app.bridge.PreloadListener;

public interface HttpClient2 extends PreloadListener {

    HttpResponse2 execute2(Context context, HttpRequest2 request);

    void executeAsync(Context context, HttpRequest2 request, HttpCallback callback);
}
