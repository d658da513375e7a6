package net.jalvovia.wrapper;

import app.novel.core.BaseBrowserInterface;

/**
 * Fluent request setup. Every setter returns the builder so calls can chain, and build() turns it
 * into an executor.
 */
public interface RequestBuilder extends BaseBrowserInterface {
    RequestBuilder setTag(Object tag);
    RequestBuilder setRequestContext(int ctxt);
    RequestBuilder setConnectTimeout(int timeout);
    RequestBuilder setMaxRetries(int retries);
    RequestBuilder setUrl(String url);
    RequestBuilder addHeader(String key, String value);
    RequestBuilder addParam(String key, String value);
    RequestBuilder setLogger(boolean isOpen);
    RequestBuilder setFollowRedirects(boolean isOpen);
    /** The request's method: 1 POST, any other value GET. */
    RequestBuilder setMethod(int method);
    RequestBuilder setReadTimeout(int timeout);
    RequestBuilder setWriteTimeout(int timeout);
    /** A secure request does not follow redirects between https and http. */
    RequestBuilder setSecure(boolean secure);
    RequestExecutor build();
}
