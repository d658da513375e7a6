package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.BdpSettings;
import com.tt.miniapphost.AppbrandContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Only requests carrying a Range header are changed. Hosts enabled in settings get gzip, which is
 * unzipped here. Other hosts are asked for identity encoding.
 */
public class GzipAcceptInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        boolean z = true;
        if (request.header("Range") == null) {
            z = false;
        } else if (shouldUseGzip(request.url().host())) {
            newBuilder.addHeader("Accept-Encoding", "gzip");
        } else {
            newBuilder.addHeader("Accept-Encoding", "identity");
            z = false;
        }
        Response proceed = chain.proceed(newBuilder.build());
        // The response carries the caller's original request, not the one with added headers.
        Response.Builder request2 = proceed.newBuilder().request(request);
        String header = proceed.header("Content-Encoding");
        String header2 = proceed.header("Content-Type");
        if (z && "gzip".equalsIgnoreCase(header) && okhttp3.internal.http.HttpHeaders.hasBody(proceed)) {
            okio.GzipSource gzipSource = new okio.GzipSource(proceed.body().source());
            // The stated length no longer matches after unzipping, so both headers go and the body
            // length is -1 (unknown).
            request2.headers(proceed.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build());
            request2.body(new okhttp3.internal.http.RealResponseBody(header2, -1L, okio.Okio.buffer(gzipSource)));
        }
        return request2.build();
    }

    private boolean shouldUseGzip(String str) {
        JSONObject object;
        boolean z = false;
        // An empty host, missing config or absent host key means no gzip.
        if (!TextUtils.isEmpty(str) && (object = SettingsReader.getJson(AppbrandContext.getInst().getApplicationContext(),
                new Enum[]{BdpSettings.BDP_TTPKG_CONFIG, BdpSettings.TtpkgConfig.HOSTS_ADD_GZIP})) != null) {
            z = object.optBoolean(str, false);
        }
        return z;
    }
}
