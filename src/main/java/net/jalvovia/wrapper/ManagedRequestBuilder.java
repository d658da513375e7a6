/*
 * Collects request settings, headers and parameters onto a ParamsBuilder and turns them into an
 * HttpCall that runs either blocking or queued. Each setter writes into client only when it is
 * non-null; RequestFactory.newManagedBuilder assigns it. Calls go setters and setUrl, then build,
 * then executeSync or executeAsync, which throw if build produced no call.
 */
package net.jalvovia.wrapper;

import android.text.TextUtils;

import okhttp3.Response;

import java.io.IOException;

import app.novel.core.BaseBrowserInterface;
import net.rentarex.builder.HttpCall;
import net.rentarex.builder.ParamsBuilder;
import reader.sdk.browser.net.tag.UniqueTag;

public class ManagedRequestBuilder implements RequestBuilder, RequestExecutor, BaseBrowserInterface {
    public ParamsBuilder client;
    public HttpCall call;

    /**
     * Stored only by setUrl when client exists; build needs it non-empty.
     */
    public String url;

    public ManagedRequestBuilder() {

    }

    @Override
    public RequestBuilder addHeader(String key, String value) {
        if (client != null) {
            client.headers.add(key, value);
        }
        return this;
    }

    @Override
    public RequestBuilder addParam(String key, String value) {
        if (client != null) {
            // Unlike the direct builder, parameters are kept, in the client's params.
            client.params.put(key, value);
        }
        return this;
    }

    @Override
    public RequestBuilder setLogger(boolean isOpen) {
        if (client != null) {
            client.logger = isOpen;
        }
        return this;
    }

    @Override
    public RequestBuilder setFollowRedirects(boolean isOpen) {
        if (client != null) {
            client.followRedirects = isOpen;
        }
        return this;
    }

    @Override
    public RequestBuilder setMethod(int method) {
        if (client != null) {
            // Only 1 gives POST; setMethod(0) or setMethod(2) store "GET".
            client.method = method == 1 ? "POST" : "GET";
        }
        return this;
    }

    @Override
    public RequestBuilder setReadTimeout(int timeout) {
        if (client != null) {
            client.readTimeout = timeout;
        }
        return this;
    }

    @Override
    public RequestBuilder setWriteTimeout(int timeout) {
        if (client != null) {
            client.writeTimeout = timeout;
        }
        return this;
    }

    @Override
    public RequestBuilder setTag(Object tag) {
        // Tags that are not UniqueTag are ignored silently.
        if (tag != null && tag instanceof UniqueTag) {
            if (client != null) {
                client.tag = (UniqueTag)tag;
            }
        }
        return this;
    }

    @Override
    public RequestBuilder setRequestContext(int ctxt) {
        if (client != null) {
            client.requestContext = ctxt;
        }
        return this;
    }

    @Override
    public RequestBuilder setConnectTimeout(int timeout) {
        if (client != null) {
            client.connectTimeout = timeout;
        }
        return this;
    }

    @Override
    public RequestBuilder setMaxRetries(int retries) {
        if (client != null) {
            client.maxRetries = retries;
        }
        return this;
    }

    @Override
    public RequestBuilder setUrl(String url) {
        if (client != null) {
            // A null client leaves url unset too, so build later creates no call.
            this.url = url;
            client.setUrl(url);
        }
        return this;
    }

    @Override
    public RequestBuilder setSecure(boolean secure) {
        if (client != null) {
            // Inverted: setSecure(true) turns following SSL redirects off.
            client.followSslRedirects = !secure;
        }
        return this;
    }

    @Override
    public RequestExecutor build() {
        // An empty url returns early and leaves call as it was, null if build never succeeded.
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        if (this.client != null) {
            this.call = this.client.build();
        }
        return this;
    }

    @Override
    public HttpResponse2 executeSync() throws RuntimeException, IOException {
        if (this.call == null) {
            // Thrown when no call exists, for example when no url was set before build.
            throw new RuntimeException("调用executeSync方法前必须通过build方法构建Request对象");
        } else {
            Response response = this.call.execute();
            if (response != null) {
                return new HttpResponse2(response);
            }
        }
        // Reached only when execute returned null.
        return null;
    }

    @Override
    public void executeAsync(ResponseHandler2 callback) throws RuntimeException {
        if (this.call == null) {
            throw new RuntimeException("调用executeAsync方法前必须通过build方法构建Request对象");
        } else {
            // ManagedCallback passes on the handler's parse result only when it is a String.
            this.call.enqueue(new ManagedCallback(this, callback));
        }
    }
}
