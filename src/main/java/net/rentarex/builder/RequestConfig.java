package net.rentarex.builder;

import android.text.TextUtils;

import java.net.Proxy;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.json.JSONObject;

import app.network2.HttpClientBase;
import app.novel.sdk.net.config.NetworkConfig;

/**
 * Settings of one request, filled by the builders and read once by RequestTask's constructor.
 * Self-typed so setters chain on the concrete builder. A zero timeout keeps the client's own.
 */
public abstract class RequestConfig<T extends RequestConfig> {
    public HttpClientBase httpClient;
    public HttpUrl url;
    public Object tag;
    public Headers.Builder headers = new Headers.Builder();
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public boolean retryOnFailure;
    public int maxRetries;
    public String method;
    public boolean logger;
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;
    public NetworkConfig callConfig;
    public boolean statsEnabled;
    public int priority;
    public JSONObject extraJson;
    public Proxy proxy;
    public boolean useCache;
    public boolean verbose;
    public int requestContext;
    public int bufferSize;

    public RequestConfig(HttpClientBase httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * A string that is not an http or https URL leaves url null, so building the task then fails.
     */
    public T setUrl(String url) {
        this.url = url == null ? null : HttpUrl.parse(url);
        return (T) this;
    }

    /**
     * An empty agent removes the header, so the client's default agent is sent.
     */
    public T setUserAgent(String userAgent) {
        if (TextUtils.isEmpty(userAgent)) {
            headers.removeAll("User-Agent");
        } else {
            headers.set("User-Agent", userAgent);
        }
        return (T) this;
    }
}
