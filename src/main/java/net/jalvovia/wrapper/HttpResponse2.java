/*
 * Wraps an OkHttp Response so callers read its headers through ResponseHeaders and its body as a
 * string.
 */
package net.jalvovia.wrapper;

import okhttp3.Response;

import app.novel.core.BaseBrowserInterface;

public class HttpResponse2 implements BaseBrowserInterface {
    public Response response;
    public ResponseHeaders headers;

    /**
     * Any argument that is not a Response, including null, leaves response null.
     */
    public HttpResponse2(Object object) {
        if (object instanceof Response) {
            this.response = (Response)object;
        }
    }

    public ResponseHeaders getHeaders() {
        // Built on the first call and reused afterwards.
        if (this.headers == null) {
            this.headers = new ResponseHeaders(this.response.headers());
        }
        return this.headers;
    }

    public String readBody() {
        try {
            // OkHttp's string() consumes the body, so a second call fails inside the try and
            // returns "".
            return this.response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
