/*
 * Supplies the current page URL for invoke events through a weak reference, returning "" once the
 * web view has been collected.
 */
package app.obnovik.webview;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import java.lang.ref.WeakReference;

import app.core.browser.stat.event.InvokeEvent;

public class WebViewUrlSource extends InvokeEvent.UrlSource {
    public final WeakReference webViewRef;

    @Override
    public String getUrl() {
        LightBrowserWebView webView = (LightBrowserWebView) webViewRef.get();
        if (webView != null) {
            return webView.getWebView().getUrl();
        }
        return "";
    }

    /**
     * The webView parameter is not stored; only the weak reference is read.
     */
    public WebViewUrlSource(LightBrowserWebView obnoVikWebView, WeakReference weakReference) {
        super();
        webViewRef = weakReference;
    }
}
