/*
 * Sends HttpRequest2 requests through OkHttp and turns the replies into HttpResponse2 objects.
 * Both execute2 and executeAsync get their call from buildCall, which creates one base client on
 * first use and derives a per-request client with that request's timeouts. Replies go through
 * parseResponse, which exposes the body as a stream and copies the headers; I/O failures become a
 * response with status -1 and the exception attached.
 */
package app.network.impl;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.mini.core.api.service.log.Logger;
import app.net.http2.HttpCallback;
import app.net.http2.HttpClient2;
import app.net.http2.HttpRequest2;
import app.net.http2.HttpResponse2;
import app.core.base.locator.impl.ServiceLocator;

import common.charset.CharsetConstants;

public class TTNetNetworkService implements HttpClient2 {
    public static final String TAG = "bdp_BdpNetworkServiceTTNetImpl";
    public static final long MAX_LENGTH = Integer.MAX_VALUE;
    public static final int BUFFER_SIZE = 1024 * 4;
    /**
     * Base client, built on the first buildCall. Per-request clients come from its newBuilder, so
     * they share its connection pool and dispatcher.
     */
    public OkHttpClient client = null;

    private String encodeParam(String param) {
        try {
            return URLEncoder.encode(URLDecoder.decode(param, CharsetConstants.DEFAULT.name()), CharsetConstants.DEFAULT.name());
        } catch (Exception e) {
            ServiceLocator.getInstance().getService(Logger.class).e("HttpUtils", "encode post k,v error");
        }
        return param;
    }

    private String buildQuery(Map<String, String> query) {
        if (query == null) {
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(encodeParam(entry.getKey()));
            stringBuilder.append('=');
            stringBuilder.append(encodeParam(entry.getValue()));
        }
        return stringBuilder.toString();
    }

    private Call buildCall(HttpRequest2 request) {
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        // The read timeout comes from the request's read timeout and the write timeout from its
        // connect timeout, both in milliseconds. OkHttp treats 0 as no timeout and rejects
        // negative values.
        OkHttpClient clientWithArgs = client.newBuilder()
                .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS).build();
        final Request.Builder builder = new Request.Builder().url(request.getUrl());
        // A missing or empty Content-Type falls back to text/html, which is used only as the media
        // type of a body built here.
        String contentType = request.getHeaders().get("Content-Type");
        if (TextUtils.isEmpty(contentType)) {
            contentType = "text/html";
        }
        // Only POST and PUT carry the body; without one they send an empty body. Any other method
        // is sent with a null body.
        if (request.getBody() != null) {
            switch (request.getMethod()) {
                case "POST":
                case "PUT":
                    builder.method(request.getMethod(),
                            RequestBody.create(MediaType.parse(contentType),
                                    request.getBody()));
                    break;
                default:
                    builder.method(request.getMethod(), null);
                    break;
            }
        } else {
            // OkHttp refuses a POST or PUT without a body, so an empty byte array stands in for a
            // missing one.
            boolean needsBody = "POST".equals(request.getMethod()) || "PUT".equals(request.getMethod());
            builder.method(request.getMethod(),
                    needsBody ? RequestBody.create(MediaType.parse(contentType), new byte[0]) : null);
        }
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                // addHeader appends rather than replaces, so each map entry is sent as its own
                // header line.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        return clientWithArgs.newCall(builder.build());
    }

    @Override
    public HttpResponse2 execute2(Context context, HttpRequest2 request) {
        try {
            // Runs synchronously on the calling thread. Any HTTP reply, including a 404 or 500, is
            // parsed with its real status code, and only an IOException leads to the -1 result
            // below.
            return parseResponse(buildCall(request).execute());
        } catch (IOException e) {
            ServiceLocator.getInstance().getService(Logger.class).e(TAG, e.getStackTrace().toString());
            return new HttpResponse2()
                    .setStatusCode(-1)
                    .setUrl(e.getMessage())
                    .setException(e);
        }
    }

    /**
     * Returns null for a null response. Status code, reason phrase and body stream are set only
     * when a body exists, so without one the status stays at HttpResponse2's default.
     */
    public HttpResponse2 parseResponse(Response response) {
        if (response == null) {
            return null;
        }
        HttpResponse2 httpResponse = new HttpResponse2();
        ResponseBody body = response.body();
        if (body != null && body.source() != null) {
            try {
                // exhausted() blocks until at least one byte is buffered or the body ends, so an
                // early read error surfaces here as status -1. The rest of the body stays in the
                // stream for the caller to read and close.
                body.source().exhausted();
                httpResponse.setStatusCode(response.code());
                httpResponse.setStream(body.byteStream());
                httpResponse.setUrl(response.message());
            } catch (IOException e) {
                httpResponse.setStatusCode(-1);
                httpResponse.setUrl(e.getMessage());
                httpResponse.setException(e);
            }
        }
        if (response.headers() != null) {
            for (int i = 0; i < response.headers().size(); i++) {
                String key = response.headers().name(i);
                String val = response.headers().value(i);
                httpResponse.getHeaders().put(key, val);
            }
        }
        return httpResponse;
    }

    @Override
    public void executeAsync(final Context context, final HttpRequest2 request, final HttpCallback callback) {

        // OkHttp runs both callbacks on its dispatcher thread, not the caller's. With a null
        // callback the request is still sent and its result is dropped.
        buildCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Mirrors execute2's failure result: status -1, the exception message stored
                // through setUrl, and the exception attached.
                if (callback != null) {
                    HttpResponse2 httpResponse = new HttpResponse2();
                    httpResponse.setStatusCode(-1);
                    httpResponse.setException(e);
                    httpResponse.setUrl(e.getMessage());
                    callback.onResponse(httpResponse);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    callback.onResponse(parseResponse(response));
                }

            }
        });
    }

}
