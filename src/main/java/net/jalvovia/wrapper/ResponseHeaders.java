/*
 * Wraps OkHttp Headers so values can be looked up by name.
 */
package net.jalvovia.wrapper;

import okhttp3.Headers;

import app.novel.core.BaseBrowserInterface;

public class ResponseHeaders implements BaseBrowserInterface {
    public Headers headers;

    public ResponseHeaders(Object object) {
        if (object != null && object instanceof Headers) {
            this.headers = (Headers)object;
        }
    }

    public String getHeader(String key) {
        if (this.headers != null) {
            // OkHttp gives the last value for a repeated name and null for a missing one; "" comes
            // only when no Headers were wrapped.
            return this.headers.get(key);
        }
        return "";
    }
}
