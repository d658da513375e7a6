/*
 * Holds the outcome of one HTTP call: status code, headers, final URL, any failure, and the body
 * as either a raw stream or cached text. getBody turns the stream into text once and stores it in
 * body, so later calls skip the stream. Setters return this, so a client can build the whole
 * result in one chained expression.
 */
package app.net.http2;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class HttpResponse2 {
    public Throwable exception;
    public InputStream stream;
    public String body;
    public String url;
    public Map<String, String> headers = new HashMap<>();
    /**
     * Starts at -1 to mean no status was set; isSuccess treats that as failure, because only codes
     * from 200 to 299 count as success.
     */
    public int statusCode = -1;

    // Reads the stream on first call and caches the text; a read error keeps what was read so far.
    public String getBody() {
        // The cache check tests for emptiness, so a body that was read as empty does not stop the
        // stream from being read again on a later call.
        if (!TextUtils.isEmpty(this.body)) {
            return this.body;
        }
        if (this.stream == null) {
            return null;
        }
        // With no charset given, InputStreamReader decodes the bytes using the platform default
        // charset.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        StringBuffer stringBuffer = new StringBuffer();
        try {
            while (true) {
                int readChar = bufferedReader.read();
                if (readChar == -1) {
                    break;
                }
                // Reads character by character, so line terminators are kept exactly as sent.
                stringBuffer.append((char) readChar);
            }
        } catch (IOException e) {
            AppBrandLogger.eWithThrowable("ContentValues", "", e);
        }
        String stringBuffer2 = stringBuffer.toString();
        this.body = stringBuffer2;
        return stringBuffer2;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isSuccess() {
        return this.statusCode >= 200 && this.statusCode < 300;
    }

    public Throwable getException() {
        return this.exception;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public HttpResponse2 setStream(InputStream inputStream) {
        this.stream = inputStream;
        return this;
    }

    public HttpResponse2 setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpResponse2 setException(Throwable th) {
        this.exception = th;
        return this;
    }

    public HttpResponse2 setStatusCode(int i) {
        this.statusCode = i;
        return this;
    }
}
