/*
 * Forwards info requests, commands, web-view events and URL requests to an event handler taken
 * from the novel store. Each call casts the held handler to NovelEventHandler. When the handler is
 * null, each call does nothing or returns null or false. The web-view methods unwrap the light
 * browser view and wrap the module in WebViewSourceAdapter or WebViewSourceHolder, and the
 * lifecycle in SourceCloser, before forwarding.
 */
package ud264.ud248.ud6e0.ub488.novel;

import android.content.Context;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import org.json.JSONObject;

import app.novel.core.BaseBrowserInterface;
import browser.obnovik.bridge.BrowserLifecycle;
import app.novel.module.NamedModule;
import app.novel.discovery.ui.NovelEventMarker;
import app.novel.sdk.store.bridge.NovelEventHandler;
import app.searchbox.novel.shelf.data.NovelComponent;

public final class NovelBridge
        implements BaseBrowserInterface {
    /**
     * Set once at construction and may be null. The casts below require the handler, when present,
     * to be a NovelEventHandler.
     */
    public final NovelEventMarker delegate;
    /** The novel component the host registers; null when there is none. */
    public NovelComponent component;

    public NovelBridge(NovelEventMarker handler) {
        this.delegate = handler;
    }

    public JSONObject getInfo() {
        return delegate != null ? ((NovelEventHandler) delegate).getExtraData() : null;
    }

    public void sendInfo(Context context, JSONObject extra) {
        if (delegate != null) {
            ((NovelEventHandler) delegate).dispatchCommand(context, extra);
        }
    }

    /**
     * A null webView or source is passed on to the handler as null rather than skipping the call.
     * Only a null delegate skips the call.
     */
    public void attachWebView(NovelLightBrowserWebViewWarpper webView, NamedModule source, int type) {
        if (delegate != null) {
            LightBrowserWebView lightWebView = webView == null ? null : webView.getLightBrowserWebView();
            WebViewSourceAdapter webViewSource = source != null ? new WebViewSourceAdapter(this, source) : null;
            ((NovelEventHandler) delegate).onWebViewEvent(lightWebView, webViewSource, type);
        }
    }

    /**
     * Same unwrapping as attachWebView, but a non-null lifecycle is wrapped in a SourceCloser so
     * the handler can trigger its notifyAction.
     */
    public void attachWebViewWithCallbacks(NovelLightBrowserWebViewWarpper webView, NamedModule source, BrowserLifecycle lifecycle) {
        if (delegate != null) {
            LightBrowserWebView lightWebView = webView == null ? null : webView.getLightBrowserWebView();
            WebViewSourceHolder webViewSource = source == null ? null : new WebViewSourceHolder(this, source);
            SourceCloser sourceCloser = lifecycle != null ? new SourceCloser(this, lifecycle) : null;
            ((NovelEventHandler) delegate).onWebViewLoad(lightWebView, webViewSource, sourceCloser);
        }
    }

    /**
     * Returns true whenever a delegate exists, whatever isSupported returns.
     */
    public boolean release() {
        if (delegate != null) {
            ((NovelEventHandler) delegate).isSupported();
            return true;
        }
        return false;
    }

    /**
     * False without a delegate; otherwise it is the handler's canHandleUrl answer. openUrlWithFlag
     * follows the same rule.
     */
    public boolean openUrl(Context context, String url) {
        return delegate != null && ((NovelEventHandler) delegate).canHandleUrl(context, url);
    }

    public boolean openUrlWithFlag(Context context, String flag, boolean autoLogin) {
        return delegate != null && ((NovelEventHandler) delegate).openUrl(context, flag, autoLogin);
    }
}
