package app.bridge;

import android.webkit.WebResourceResponse;

/**
 * Serves some of a program page's URLs from local files instead of the network.
 */
public interface UrlInterceptor {

    boolean isIntercept(String url);

    WebResourceResponse onInterceptRequest(String url);
}
