/*
 * Adapts a Sailor web view to the app's BridgeWebView contract by forwarding each call to the
 * wrapped view. Before forwarding, most methods fetch the current inner view and then set the
 * engine's web contents debugging flag from the app's debuggable bit, so the flag follows the
 * build on every access. Most calls made while the field is null do nothing or return null.
 * getWebView and getContainerView dereference the field directly and so need it set.
 */
package app.novel.blink.webview;

import android.content.pm.ApplicationInfo;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebSettings;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.webkit.sdk.WebView;

import app.novel.core.BaseBrowserInterface;
import browser.obnovik.bridge.WebViewHolder;
import app.reader.novel.framework.js.web.view.BridgeWebView;

/**
 * Forwarding wrapper around a {@link BdSailorWebView}. Each access touches the
 * current web view and enables web contents debugging for debuggable builds
 * before forwarding.
 */
public class SailorWebViewWrapper implements BaseBrowserInterface, BridgeWebView {

    /**
     * Public and mutable, and no method caches anything derived from it, so assigning a new view
     * retargets every later forward.
     */
    public BdSailorWebView webView;

    public SailorWebViewWrapper(BdSailorWebView webView) {
        this.webView = webView;
    }

    public boolean canGoBack() {
        return webView != null ? webView.canGoBack() : true;
    }

    public BdSailorWebView getWebView() {
        webView.getCurrentWebView();
        // This is a static call, so it sets the flag for the engine as a whole rather than for
        // this one view.
        WebView.setWebContentsDebuggingEnabled(isDebuggable());
        return webView;
    }

    public String getUrl() {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(isDebuggable());
            return webView.getUrl();
        }
        return null;
    }

    public SailorSettingsWrapper getSettings() {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(isDebuggable());
            BdSailorWebSettings settings = webView.getSettings();
            // A new wrapper is built on each call. Null comes back when either the view or its
            // settings object is absent.
            if (settings != null) return new SailorSettingsWrapper(settings);
        }
        return null;
    }

    public void clearView() {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(isDebuggable());
            webView.clearView();
        }
    }

    public void setLongClickListener(android.view.View.OnLongClickListener listener) {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(isDebuggable());
            webView.setOnLongClickListener(listener);
        }
    }

    public void addJavascriptInterface(Object obj, String interfaceName) {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(isDebuggable());
            webView.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void post(Runnable action) {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(isDebuggable());
            webView.post(action);
        }
    }

    public void postDelayed(Runnable action, long delayMillis) {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(isDebuggable());
            webView.postDelayed(action, delayMillis);
        }
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(isDebuggable());
            webView.loadUrl(url);
        }
    }

    public void evaluateJavascript(String js, ValueCallback<String> callback) {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(isDebuggable());
            webView.evaluateJavascript(js, callback);
        }
    }

    public WebViewHolder getCurrentView() {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(isDebuggable());
            // The holder wraps the inner current view, not the outer Sailor view, and null is
            // returned when there is no current view.
            if (webView.getCurrentWebView() != null) return new WebViewHolder(webView.getCurrentWebView());
        }
        return null;
    }

    public FrameLayout getContainerView() {
        webView.getCurrentWebView();
        WebView.setWebContentsDebuggingEnabled(isDebuggable());
        // The Sailor view itself serves as its own FrameLayout container. Unlike most methods
        // there is no null check here.
        return webView;
    }

    @Override
    public android.content.Context getContext() {
        // Null when no view is set. getView, by contrast, hands back the field as it is, null
        // included.
        return webView != null ? webView.getContext() : null;
    }

    @Override
    public android.view.View getView() {
        return webView;
    }

    private boolean isDebuggable() {
        // Reads the context through webView, so every caller must already hold a non-null view.
        ApplicationInfo info = webView.getContext().getApplicationInfo();
        // Tests the FLAG_DEBUGGABLE bit of the app's flags. A build marked debuggable has that bit
        // set and yields true; a null ApplicationInfo or a clear bit yields false.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
