/*
 * Holds a Baidu webkit WebView in a public, mutable field so it can be passed across the bridge.
 */
package browser.obnovik.bridge;

import com.baidu.webkit.sdk.WebView;

import app.novel.core.BaseBrowserInterface;

public class WebViewHolder implements BaseBrowserInterface {

    public WebView mWebView;

    public WebViewHolder(WebView webView) {
        mWebView = webView;
    }

}
