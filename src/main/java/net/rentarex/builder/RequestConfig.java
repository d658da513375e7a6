package net.rentarex.builder;

import app.network2.HttpClientBase;
import app.novel.sdk.net.config.NetworkConfig;

import java.net.Proxy;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.json.JSONObject;

import reader.sdk.browser.net.tag.UniqueTag;

/**
 * What one request is made of before RequestTask builds it: the client it runs on, the url,
 * headers, timeouts (0 keeps the client's) and the flags the wrapper builders set.
 */
public abstract class RequestConfig<T extends RequestConfig> {
    public final HttpClientBase httpClient;
    public HttpUrl url;
    public UniqueTag tag;
    public Headers.Builder headers = new Headers.Builder();
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public boolean retryOnFailure = true;
    public String method;
    public boolean logger;
    public boolean followRedirects = true;
    public NetworkConfig callConfig;
    public boolean statsEnabled;
    public int priority;
    public JSONObject extraJson;
    public Proxy proxy;
    public boolean useCache;
    public boolean verbose;
    public int requestContext;
    public int maxRetries;
    public int retryCount;
    public boolean secure;

    public RequestConfig(HttpClientBase httpClient) {
        this.httpClient = httpClient;
    }

    /** An url okhttp cannot read leaves url null, and building the request then fails. */
    public T setUrl(String url) {
        this.url = url == null ? null : HttpUrl.parse(url);
        return (T) this;
    }
}
