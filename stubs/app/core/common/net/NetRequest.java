/*
 * Stand-in for the TopOn (com.anythink) SDK's request base, renamed package: what a request the
 * SDK's network layer sends tells it (method, url, headers, body) and how it is handed the answer.
 */
package app.core.common.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import adsdk.platform.common.api.AdResult;

public abstract class NetRequest {

    public abstract int getMethod();

    public abstract String getTag();

    public abstract String getContentType();

    public abstract Context getContext();

    public abstract byte[] getBody();

    public abstract String getUrl();

    public abstract boolean isCompressed();

    public abstract String getUserAgent();

    public abstract Map<String, String> getHeaders();

    public abstract Map<String, Object> getParams();

    public abstract Object getParam(String key);

    public abstract void handleResponse(AdResult result);

    public abstract void dispatch(AdResult result);

    public abstract String getRequestId();

    /** The text's UTF-8 bytes gzipped, for a body sent with Content-Encoding gzip; null if that fails. */
    public byte[] compress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
