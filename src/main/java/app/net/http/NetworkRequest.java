/*
 * A mutable request holder: callers fill headers, params and file parts after construction, and
 * the getters hand out those maps themselves, so later changes show in them. One params map feeds
 * three renderings: the query built by getUrl for GET, getPostBody, or getJsonBody, with
 * getBodyBytes choosing between the last two by mediaType. LinkedHashMap keeps insertion order, so
 * the query and the body list keys in the order they were added.
 */
package app.net.http;

import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One request of the mini-program host: url, method, headers, parameters, files and timeouts
 * (milliseconds; 0 means none). Parameters go into the query of a GET and into the body of the
 * other methods (form-encoded, or as JSON through getJsonBody).
 */
public class NetworkRequest {

    public final String url;
    public final String method;
    public final boolean shouldCacheResponse;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, Object> params = new LinkedHashMap<>();
    public final Map<String, FilePart> fileParts = new LinkedHashMap<>();
    /**
     * Only the exact string application/json makes getBodyBytes send JSON; any other value, such
     * as one with a charset suffix, gets the form-encoded body.
     */
    public String mediaType = "application/x-www-form-urlencoded";
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    public NetworkRequest(String url, String method, boolean shouldCacheResponse) {
        this.url = url;
        this.method = method;
        this.shouldCacheResponse = shouldCacheResponse;
    }

    public String getUrl() {
        // Non-GET methods, a GET without params and a null url all return url unchanged.
        if (!"GET".equals(method) || params.isEmpty() || url == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * A repeated key replaces the earlier value but keeps its original position in the order.
     */
    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getFormFields() {
        return params;
    }

    public void addFile(String name, File file, String mediaType) {
        fileParts.put(name, new FilePart(file, mediaType));
    }

    public Map<String, FilePart> getFileParts() {
        return fileParts;
    }

    public String getPostBody() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The & goes before every pair but the first; params a=1 and b=x y give a=1&b=x%20y,
            // and no params give an empty string.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
        }
        return body.toString();
    }

    public String getJsonBody() {
        return new JSONObject(params).toString();
    }

    public byte[] getBodyBytes() {
        String body = "application/json".equals(mediaType) ? getJsonBody() : getPostBody();
        return body.getBytes(StandardCharsets.UTF_8);
    }

    public String getMediaType() {
        return mediaType;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * A file sent as one multipart part.
     */
    public static class FilePart {
        private final File file;
        private final String mediaType;

        public FilePart(File file, String mediaType) {
            this.file = file;
            this.mediaType = mediaType;
        }

        public File getFile() {
            return file;
        }

        public String getMediaType() {
            return mediaType;
        }
    }
}
