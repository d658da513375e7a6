/*
 * Receives the finished response of a request started with executeAsync.
 */
package app.net.http2;

public interface HttpCallback {
    void onResponse(HttpResponse2 httpResponse);
}
