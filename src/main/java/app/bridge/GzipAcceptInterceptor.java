/*
 * Sets Accept-Encoding on range requests according to a per-host setting, then rebuilds the
 * response so callers see the request they sent. When gzip was requested and the server answers
 * with a gzip body, the interceptor unpacks the body itself.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.BdpSettings;
import com.tt.miniapphost.AppbrandContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class GzipAcceptInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        // unzip stays true only for a request with a Range header whose host is configured for
        // gzip. Requests without Range get no added header and pass through unchanged.
        boolean unzip = true;
        if (request.header("Range") == null) {
            unzip = false;
        } else if (shouldUseGzip(request.url().host())) {
            newBuilder.addHeader("Accept-Encoding", "gzip");
        } else {
            // Range requests to hosts not configured for gzip ask for identity encoding, so the
            // byte range applies to the raw file.
            newBuilder.addHeader("Accept-Encoding", "identity");
            unzip = false;
        }
        Response proceed = chain.proceed(newBuilder.build());
        // Attaching the original request hides the added Accept-Encoding header from code that
        // reads response.request().
        Response.Builder responseBuilder = proceed.newBuilder().request(request);
        String contentEncoding = proceed.header("Content-Encoding");
        String contentType = proceed.header("Content-Type");
        // The body is only rewritten when all three hold: gzip was requested, the server confirmed
        // gzip, and the response has a body.
        if (unzip && "gzip".equalsIgnoreCase(contentEncoding) && okhttp3.internal.http.HttpHeaders.hasBody(proceed)) {
            okio.GzipSource gzipSource = new okio.GzipSource(proceed.body().source());
            // After decompression the old encoding and length headers no longer describe the body,
            // so they are removed and the length is given as -1 (unknown).
            responseBuilder.headers(proceed.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build());
            responseBuilder.body(new okhttp3.internal.http.RealResponseBody(contentType, -1L, okio.Okio.buffer(gzipSource)));
        }
        return responseBuilder.build();
    }

    private boolean shouldUseGzip(String host) {
        JSONObject object;
        boolean useGzip = false;
        // Reads a JSON object from the app settings under the ttpkg config's hosts-add-gzip key.
        // An empty host, or missing settings, yields false.
        if (!TextUtils.isEmpty(host) && (object = SettingsReader.getJson(AppbrandContext.getInst().getApplicationContext(),
                new Enum[]{BdpSettings.BDP_TTPKG_CONFIG, BdpSettings.TtpkgConfig.HOSTS_ADD_GZIP})) != null) {
            // Each host name is a key with a boolean value; hosts not listed default to false.
            useGzip = object.optBoolean(host, false);
        }
        return useGzip;
    }
}
