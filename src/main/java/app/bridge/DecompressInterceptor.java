/*
 * Adds an Accept-Encoding header offering brotli and gzip to each outgoing request, then unwraps a
 * brotli or gzip response body so callers read decoded bytes. Responses with any other encoding,
 * or with no body, pass through with only their request replaced.
 */
package app.bridge;

import org.brotli.dec.BrotliInputStream;

import java.io.IOException;

import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

/**
 * 解压拦截器：
 */
public class DecompressInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The header goes on a copy, so the original request is left untouched and can be put back
        // on the response below.
        Request newRequest = request.newBuilder()
                .addHeader("Accept-Encoding", "br, gzip")
                .build();
        Response response = chain.proceed(newRequest);

        // Setting the original request hides the added header from code that inspects
        // response.request().
        Response.Builder builder = response.newBuilder().request(request);
        String encoding = response.header("Content-Encoding");
        String contentType = response.header("Content-Type");
        Source source;
        if ("br".equalsIgnoreCase(encoding) && HttpHeaders.hasBody(response)) {
            source = Okio.source(new BrotliInputStream(response.body().source().inputStream()));
            // Content-Encoding and Content-Length describe the compressed bytes, so both are
            // dropped once the body is decoded; the -1 below marks the decoded length as unknown.
            builder.headers(response.headers()
                    .newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length").build());
            builder.body(new RealResponseBody(contentType, -1, Okio.buffer(source)));
        } else if ("gzip".equalsIgnoreCase(encoding) && HttpHeaders.hasBody(response)) {
            // GzipSource reads the gzip framing straight from the raw body source, without the
            // InputStream bridge the brotli path needs.
            source = new GzipSource(response.body()
                    .source());
            builder.headers(response.headers()
                    .newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length").build());
            builder.body(new RealResponseBody(contentType, -1, Okio.buffer(source)));
        }

        return builder.build();
    }
}
