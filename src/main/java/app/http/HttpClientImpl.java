/*
 * Adapts the Apache HttpClient interface onto an OkHttp-based request layer. Every execute
 * overload ends in execute(host, request, context), which copies the Apache request's URI, headers
 * and user agent into the shared RequestState. It then runs an OkHttpRequestBuilder over that
 * state and converts the OkHttp Response back into an Apache HttpResponse. Settings go through
 * ProxyHttpParams, whose setters write straight into requestState, so values set via getParams
 * carry into later calls. The host and context arguments are never read; the target comes only
 * from the request line URI.
 */
package app.http;

import android.text.TextUtils;

import shell.common.kit.app.AppGlobals;
import app.network2.HttpManager;

import net.rentarex.builder.RequestTask;
import app.common.util.CursorCloser;
import app.novel.sdk.net.config.NetworkConfig;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * An implementation of {@link HttpClient} that runs requests through
 * the OkHttp based request layer.
 *
 */
public class HttpClientImpl implements HttpClient {
    /**
     * Apache-facing settings view; ProxyHttpParams answers reads from the OkHttp session and
     * routes writes into requestState.
     */
    public final HttpParams params;
    /**
     * Shared by every execute call on this instance. Each call replaces its request, url and headers.
     */
    public RequestState requestState;

    /**
     * params must exist before requestState, and requestState before the user agent is set,
     * because ProxyHttpParams writes the agent into client.requestState. A null or empty agent
     * skips that write, leaving ProxyHttpParams.userAgent null.
     */
    public HttpClientImpl(String userAgent) {
        params = new ProxyHttpParams(this);
        requestState = new RequestState(createSession());
        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(params, userAgent);
        }
    }

    /**
     * Looks up HttpManager for the application context on each call; the result is given to
     * RequestState as its session and is read by ProxyHttpParams for OkHttp client settings.
     */
    public final HttpManager createSession() {
        return HttpManager.getInstance(AppGlobals.context);
    }

    public static HttpManager getSession(HttpClientImpl httpClient) {
        return httpClient.createSession();
    }

    /**
     * Same as execute(request) with a null host and context.
     */
    public HttpResponse executeRequest(HttpUriRequest httpUriRequest) throws ClientProtocolException, IOException {
        return execute((HttpHost) null, httpUriRequest, (HttpContext) null);
    }

    @Override
    public HttpResponse execute(HttpUriRequest httpUriRequest) throws IOException {
        return execute((HttpHost) null, httpUriRequest);
    }

    @Override
    public HttpResponse execute(HttpUriRequest httpUriRequest,
                                HttpContext httpContext) throws IOException {
        return execute((HttpHost) null, httpUriRequest, httpContext);
    }

    @Override
    public HttpResponse execute(HttpHost httpHost,
                                HttpRequest httpRequest) throws IOException {
        return execute(httpHost, httpRequest, (HttpContext) null);
    }

    @Override
    public HttpResponse execute(HttpHost host, HttpRequest request,
                                HttpContext context) throws IOException {
        requestState.request = request;
        // HttpUrl.parse returns null when the URI is not an absolute http or https URL, so
        // relative request URIs leave url null.
        requestState.url = HttpUrl.parse(this.requestState.request.getRequestLine().getUri());

        // A fresh builder per call keeps headers from an earlier request out. Because set replaces
        // by name, two Accept headers on the request leave only the later value.
        requestState.headers = new Headers.Builder();
        Header[] allHeaders = request.getAllHeaders();
        for (Header header : allHeaders) {
            requestState.headers.set(header.getName(), header.getValue());
        }

        // The request's own user agent wins; without one, the client's (set in the constructor) is sent.
        String agent = (String) (request.getParams().getParameter(CoreProtocolPNames.USER_AGENT) != null
                ? request.getParams() : params).getParameter(CoreProtocolPNames.USER_AGENT);
        // Null when neither the request nor the client has a user agent.
        requestState.setUserAgent(agent);

        // The policy is matched by reference against the BROWSER_COMPATIBILITY constant. When it
        // matches, callConfig is filled from the session settings. Nothing clears it again, so
        // later requests on this instance keep that value.
        boolean disableCookiePolicy = request.getParams().getParameter(ClientPNames.COOKIE_POLICY) != null
                && request.getParams().getParameter(ClientPNames.COOKIE_POLICY) == CookiePolicy.BROWSER_COMPATIBILITY;
        if(disableCookiePolicy) {
            NetworkConfig settings
                    = getSession(this).getSettings(true, false);
            requestState.callConfig = settings;
        }

        try {
            RequestState httpRequestState = requestState;
            {
                // These retry and buffer values are written on every call, replacing anything an
                // earlier call or caller left in the state.
                httpRequestState.retryOnFailure = true;
                httpRequestState.maxRetries = 10;
                httpRequestState.bufferSize = 1022;
            }
            // The builder reads the Apache request out of the state through bindParams, so
            // requestState.request must already be set.
            RequestTask<RequestState> adapter = new OkHttpRequestBuilder(httpRequestState);

            // Fails fast with an IOException before any OkHttp work when CursorCloser reports no
            // connection.
            if(!CursorCloser.isNetworkConnected())
                throw new IOException(" no network connected");

            Response response = adapter.execute();
            return toHttpResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * HTTP_2 maps to version h2/2.0 and SPDY_3 to spdy/3.1; every other protocol, including
     * HTTP/1.0, is reported as HTTP/1.1. The body stream is wrapped as it is, not read or closed
     * here, so the caller must consume the entity. An unknown body length arrives as -1.
     */
    public final HttpResponse toHttpResponse(Response req)
            throws IOException {
        ProtocolVersion protocolVersion = HttpVersion.HTTP_1_1;
        if (req.protocol().equals(Protocol.HTTP_2)) {
            protocolVersion = new ProtocolVersion(Protocol.HTTP_2.toString(), 2, 0);
        } else if (req.protocol().equals(Protocol.SPDY_3)) {
            protocolVersion = new ProtocolVersion("spdy", 3, 1);
        }
        HttpResponse response = new BasicHttpResponse(protocolVersion,
                req.code(), req.message());
        InputStreamEntity entity = null;
        ResponseBody body = req.body();
        entity = new InputStreamEntity(body.byteStream(), body.contentLength());
        response.setEntity(entity);
        Headers headers = req.headers();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            response.addHeader(name, value);
            // Content-Type and Content-Encoding are copied onto the entity as well as the header
            // list, because Apache readers look for them on the entity.
            if (HTTP.CONTENT_TYPE.equalsIgnoreCase(name)) {
                entity.setContentType(value);
            } else if (HTTP.CONTENT_ENCODING.equalsIgnoreCase(name)) {
                entity.setContentEncoding(value);
            }
        }
        return response;
    }

    @Override
    public <T> T execute(HttpHost httpHost,
                         HttpRequest httpRequest,
                         ResponseHandler<? extends T> httpResponseHandler) throws IOException {
        // The entity is consumed in finally, so the body stream is released even when the handler
        // throws.
        HttpResponse response = execute(httpHost, httpRequest, (HttpContext) null);
        try {
            return httpResponseHandler.handleResponse(response);
        } finally {
            consumeQuietly(response);
        }
    }

    @Override
    public <T> T execute(HttpUriRequest request,
                         ResponseHandler<? extends T> responseHandler) throws IOException {
        return execute(null, request, responseHandler, null);
    }

    @Override
    public <T> T execute(HttpUriRequest request,
                         ResponseHandler<? extends T> responseHandler,
                         HttpContext context) throws IOException {
        return execute(null, request, responseHandler, context);
    }

    @Override
    public <T> T execute(HttpHost host,
                         HttpRequest request,
                         ResponseHandler<? extends T> responseHandler,
                         HttpContext context) throws IOException {
        HttpResponse response = execute(host, request, context);
        try {
            return responseHandler.handleResponse(response);
        } finally {
            consumeQuietly(response);
        }
    }

    /**
     * Any Throwable is swallowed, including the NullPointerException from a response with no
     * entity.
     */
    public static void consumeQuietly(HttpResponse response) {
        try {
            response.getEntity().consumeContent();
        } catch (Throwable t) {}
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        // No ClientConnectionManager is available from this client; callers get
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public HttpParams getParams() {
        return params;
    }

}
