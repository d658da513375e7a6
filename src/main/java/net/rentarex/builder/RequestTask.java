/*
 * Turns a RequestConfig into a ready OkHttp Request and runs it either synchronously or
 * asynchronously. The constructor copies the config's client, timeouts, flags and headers and adds
 * a random trace id header. It then calls the subclass hooks in a fixed order: bindParams,
 * buildBody, buildRequest. execute and enqueue each wrap the task in a new CosSign, call prepare
 * and execute on it, and run its call. execute reports errors and completion to the optional
 * listener and stats. enqueue hands completion to an SpHelper callback and sends an IOException to
 * notifyFailure.
 */
package net.rentarex.builder;

import android.os.Handler;

import app.network2.HttpClientBase;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.Proxy;
import java.util.UUID;

import net.rentarex.BaseRequest;
import net.rentarex.RequestCallback;

import novel.shelf.util.NovelShelfUtils;

import org.json.JSONObject;

import app.novel.sdk.net.stats.RequestListener;
import app.novel.sdk.net.stats.RequestStats;
import app.novel.sdk.net.config.NetworkConfig;
import app.novel.sdk.net.callback.ResponseHandler;

/**
 * Generic over the config type so subclasses get their own builder in bindParams; raw subclasses
 * such as GetRequestBuilder cast it instead.
 */
public abstract class RequestTask<T extends RequestConfig> {
    public RequestTask(T config) {
        this.requestContext = config.httpClient;
        this.client = this.requestContext.okHttpClient;
        this.baseRequest = this.requestContext.requestHelper;
        // onSetup is called on the shared client context each time a task is built, before the
        // main handler is read from it.
        this.requestContext.onSetup();
        this.handler = requestContext.mainHandler;
        this.url = config.url;
        this.tag = config.tag;
        this.connectTimeout = config.connectTimeout;
        this.readTimeout = config.readTimeout;
        this.writeTimeout = config.writeTimeout;

        this.retryOnFailure = config.retryOnFailure;
        this.method = config.method;
        this.logger = config.logger;
        this.followRedirects = config.followRedirects;
        this.callConfig = config.callConfig;
        this.statsEnabled = config.statsEnabled;
        this.priority = config.priority;
        this.extraJson = config.extraJson;
        this.proxy = config.proxy;
        this.useCache = config.useCache;
        this.verbose = config.verbose;

        // A null url fails here, before a trace id is made or any subclass hook runs.
        if (url == null) {
            throw new IllegalArgumentException(" url not set, please check");
        } else {
            // Example: the UUID 123e4567-e89b-12d3-a456-426614174000 becomes the 32-character
            // string 123e4567e89b12d3a456426614174000.
            this.traceId = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            // The header is added to the config's own header builder, which is then built. A
            // second task built from the same config adds another trace id header next to the
            // first.
            config.headers.add("X-Bd-Traceid", this.traceId);
            this.headers = config.headers.build();
            if (statsEnabled) {
                this.stats = new RequestStats();
                this.stats.url = url.toString();
                this.stats.priority = config.priority;
                // retryCount records the configured maxRetries, not the number of retries actually
                // made.
                this.stats.retryCount = config.maxRetries;
            }
        }

        this.requestBuilder = new Request.Builder();
        this.requestBuilder.url(url);
        // Request.Builder.tag replaces any earlier untyped tag, so with stats enabled the config
        // tag set here is overwritten by the task.
        if (tag != null) {
            requestBuilder.tag(tag);
        }
        // With stats enabled the task itself is attached as the request tag.
        if (statsEnabled) {
            requestBuilder.tag(this);
        }
        // headers() replaces any headers already on requestBuilder with this whole set.
        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }

        // The hooks run inside the superclass constructor, before the subclass constructor body,
        // so they must take what they need from config, as TextBuilder's bindParams does.
        bindParams(config);

        // buildBody runs first and its result is passed to buildRequest; the GET task returns null
        // and ignores it.
        this.builtRequest = this.buildRequest(buildBody());

    }

    public HttpUrl url;
    public Object tag;
    public boolean logger;
    public Headers headers;

    /**
     * Built once in the constructor; the listener and stats use it to identify this call.
     */
    public Request builtRequest;

    public BaseRequest baseRequest;
    public Handler handler;
    public OkHttpClient client;
    public FailureInfo error;
    public Request.Builder requestBuilder;
    public boolean followRedirects;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public boolean retryOnFailure;
    public boolean useCache;
    public NetworkConfig callConfig;
    public Proxy proxy;
    public String method;
    public String traceId;
    public boolean statsEnabled;
    public int priority;
    /**
     * Set only when statsEnabled was true in the config; otherwise null, and execute skips every
     * stats update.
     */
    public RequestStats stats;
    /**
     * May be null; execute checks it before each callback.
     */
    public RequestListener<Request> requestListener;
    public JSONObject extraJson;
    public boolean verbose;
    public HttpClientBase requestContext;

    /**
     * Runs the request on the calling thread and returns the response from cosSign.call.
     */
    public Response execute() throws IOException {

        // A new CosSign is made for each call. prepare runs outside the try, so an exception from
        // it skips the listener, the stats and the finally block.
        final CosSign cosSign = new CosSign(this);
        cosSign.prepare();
        Response response = null;
        try {
            cosSign.execute();
            response = cosSign.call.execute();
            if (response != null) {
                // Only a non-null response reaches notifyResponse, with its status code and
                // message.
                cosSign.notifyResponse(cosSign.task.builtRequest, response.code(), response.message());
            }
        } catch (NullPointerException e) {
            // A NullPointerException is reported to the listener and stats and then rethrown
            // unchanged.
            NullPointerException error = e;
            if (cosSign.task.requestListener != null) {
                cosSign.task.requestListener.onError(cosSign.task.builtRequest, error);
            }
            if (cosSign.task.stats != null) {
                cosSign.task.stats.error = error;
            }
            throw error;
        } catch (IOException e) {
            IOException error = e;
            // When the context reports no network, the exception is wrapped. The wrapped one is
            // stored in stats and thrown, while the listener still gets the original e.
            if (!cosSign.task.requestContext.isNetworkAvailable()) {
                error = NovelShelfUtils.wrapNetworkError(error);
            }
            if (cosSign.task.requestListener != null) {
                cosSign.task.requestListener.onError(cosSign.task.builtRequest, e);
            }
            if (cosSign.task.stats != null) {
                cosSign.task.stats.error = error;
            }
            throw error;
        } finally {
            // Runs on every exit from the try, including rethrown errors, so onComplete and
            // endTime are recorded once per execute that got past prepare.
            long endAt = System.currentTimeMillis();
            RequestListener<Request> listener = cosSign.task.requestListener;
            if (listener != null) {
                listener.onComplete(cosSign.task.builtRequest, endAt);
            }

            if (cosSign.task.stats != null) {
                cosSign.task.stats.endTime = endAt;
                cosSign.task.stats.networkType = cosSign.task.requestContext.getNetworkType();
            }
        }
        return response;
    }

    /**
     * Starts the call without blocking and returns the CosSign at once as the caller's handle.
     */
    public <T> RequestCallback enqueue(ResponseHandler<T> callback) {

        CosSign cosSign = new CosSign(this);
        cosSign.prepare();

        try {
            cosSign.execute();
            // The callback goes to SpHelper, which OkHttp invokes when the call finishes.
            cosSign.call.enqueue(new SpHelper(cosSign, null, callback));
        } catch (IOException e) {
            // Only an IOException from cosSign.execute is caught here; it goes to notifyFailure,
            // and the same CosSign is still returned.
            cosSign.notifyFailure(null, callback, e);
        }

        return cosSign;
    }

    /**
     * Called once from the constructor with buildBody's result; it must finish requestBuilder,
     * which already holds the url, tag and headers.
     */
    public abstract Request buildRequest(RequestBody body);

    /**
     * Called once from the constructor after bindParams; may return null when the method sends no
     * body.
     */
    public abstract RequestBody buildBody();

    /**
     * First hook, called once from the constructor after the tag and headers are set; it copies
     * what the subclass needs out of config.
     */
    public abstract void bindParams(T config);
}
