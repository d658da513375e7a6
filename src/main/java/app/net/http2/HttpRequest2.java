/*
 * Mutable request description filled in through chained setters, whose getters supply fallbacks
 * for an unset URL or method.
 */
package app.net.http2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class HttpRequest2 {
    public byte[] body;
    public Map<String, String> headers = new HashMap<>();
    public String method = "GET";
    /**
     * Both timeouts default to 10000 and have no setters, so callers change them by assigning the
     * public fields directly.
     */
    public long connectTimeout = 10000;
    public long readTimeout = 10000;
    public String url;

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public HttpRequest2 setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        // A null or empty url comes back as the empty string, so callers never receive null from
        // this getter.
        return TextUtils.isEmpty(this.url) ? "" : this.url;
    }

    public long getReadTimeout() {
        return this.readTimeout;
    }

    public HttpRequest2 setMethod(String method) {
        this.method = method;
        return this;
    }

    public HttpRequest2 setHeaders(Map<String, String> map) {
        // A null map is ignored and the current headers stay; a non-null map replaces them by
        // reference, so later edits to the caller's map show up in this request.
        if (map == null) {
            return this;
        }
        this.headers = map;
        return this;
    }

    public HttpRequest2 setBody(byte[] bArr) {
        this.body = bArr;
        return this;
    }

    @Nullable
    public byte[] getBody() {
        return this.body;
    }

    public String getMethod() {
        // The field starts as GET, but if it is set to null or empty this returns POST rather than
        // GET.
        if (TextUtils.isEmpty(this.method)) {
            return "POST";
        }
        return this.method;
    }

    public long getConnectTimeout() {
        return this.connectTimeout;
    }
}
