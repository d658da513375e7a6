/*
 * Puts a LightBrowserWebView under a centred ProgressBar in one FrameLayout and installs three
 * clients of its own on the web view. Those clients update the progress bar, the shared pageFailed
 * flag and the states listener, then hand each event to the external client set for it, if any.
 * Page scripts reach a SearchBoxJsBridge that dispatches through this view's RouteDispatcher, and
 * results come back through handleSchemeDispatchCallback as a call to the page's callback. After
 * release, loadUrl, onLowMemory and handleSchemeDispatchCallback do nothing because each checks
 * isDestroyed first.
 */
package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.baidu.browser.sailor.BdSailorWebChromeClient;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClient;
import com.baidu.browser.sailor.BdSailorWebViewClientExt;
import com.baidu.webkit.sdk.WebResourceResponse;

import app.jsbridge.SearchBoxJsBridge;
import app.route.PageHost;
import app.route.RouteDispatcher;

/**
 * The light browser's view: the web view with a loading indicator over it. It tells its listener
 * whether the page is loading, loaded or failed, hands page events on to the clients its container
 * sets, and lets the page's scripts dispatch schemes through its own RouteDispatcher.
 */
public class LightBrowserView extends FrameLayout implements PageHost {
    /**
     * The name passed to addJavascriptInterface in the constructor, so page scripts look the
     * bridge up by this name.
     */
    public static final String JS_BRIDGE_NAME = "SearchBoxJsBridge";

    /** Hears the page's load state. */
    public interface WebpageStatesChangedListener {
        void onWebpageLoading();

        void onWebpageLoaded();

        void onWebpageError();
    }

    public final int mode;
    private final LightBrowserWebView obnoVikWebView;
    private final RouteDispatcher dispatcher = new RouteDispatcher();
    private final SearchBoxJsBridge jsBridge;
    private final ProgressBar stateView;
    /**
     * May be null, and every caller checks it, so a view without a listener still loads pages.
     */
    private WebpageStatesChangedListener statesListener;
    /**
     * The three external clients may be null or set at any time, because the internal clients read
     * these fields afresh on each event.
     */
    private BdSailorWebViewClient externalWebViewClient;
    private BdSailorWebChromeClient externalWebChromeClient;
    private BdSailorWebViewClientExt externalWebViewClientExt;
    /**
     * True by default, so the indicator appears on every page start until hidden by
     * setStateViewVisible(false).
     */
    private boolean stateViewVisible = true;
    /**
     * Set by onReceivedError and cleared by onPageStarted. onPageFinished reads it so that a
     * failed load does not also report loaded.
     */
    private boolean pageFailed;
    public String source;

    public LightBrowserView(Context context, WebpageStatesChangedListener listener, int mode) {
        super(context);
        this.mode = mode;
        this.statesListener = listener;
        obnoVikWebView = new LightBrowserWebView(context);
        BdSailorWebView webView = obnoVikWebView.getWebView();
        // The web view is added before the progress bar, and FrameLayout draws children in order,
        // so the indicator sits above the page.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateView = new ProgressBar(context);
        stateView.setVisibility(View.GONE);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        webView.setWebViewClient(new StateClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClientExt(new ClientExt());
        // The bridge gets this view as its PageHost, so dispatch results come back through
        // handleSchemeDispatchCallback.
        jsBridge = new SearchBoxJsBridge(context, dispatcher, this);
        // getUrlSource builds a new WebViewUrlSource on each call; this one is the bridge's only
        // handler.
        jsBridge.setCallbackHandler(obnoVikWebView.getUrlSource());
        webView.addJavascriptInterface(jsBridge, JS_BRIDGE_NAME);
    }

    public LightBrowserWebView getObnoVikWebView() {
        return obnoVikWebView;
    }

    public RouteDispatcher getDispatcher() {
        return dispatcher;
    }

    public SearchBoxJsBridge getJsBridge() {
        return jsBridge;
    }

    public void loadUrl(String url) {
        // A null or empty url is ignored, and so is any url once the web view is destroyed.
        if (!TextUtils.isEmpty(url) && !obnoVikWebView.getWebView().isDestroyed()) {
            obnoVikWebView.getWebView().loadUrl(url);
        }
    }

    public void setExternalWebViewClient(BdSailorWebViewClient client) {
        externalWebViewClient = client;
    }

    public void setExternalWebChromeClient(BdSailorWebChromeClient client) {
        externalWebChromeClient = client;
    }

    /**
     * Feeds ClientExt, which forwards back/forward steps and first-paint events.
     */
    public void setExternalWebChromeClientExt(BdSailorWebViewClientExt clientExt) {
        externalWebViewClientExt = clientExt;
    }

    public void setWebpageStatesChangedListener(WebpageStatesChangedListener listener) {
        statesListener = listener;
    }

    /** A hidden state view stays hidden while pages load. */
    public void setStateViewVisible(boolean visible) {
        stateViewVisible = visible;
        // Hiding takes effect at once. Showing again only takes effect at the next onPageStarted,
        // since nothing here makes the bar visible mid-load.
        if (!visible) {
            stateView.setVisibility(View.GONE);
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void onPause() {
        obnoVikWebView.getWebView().onPause();
    }

    public void onResume() {
        obnoVikWebView.getWebView().onResume();
    }

    public void onLowMemory() {
        if (!obnoVikWebView.getWebView().isDestroyed()) {
            obnoVikWebView.getWebView().getCurrentWebView().clearCache(false);
        }
    }

    /** The system WebView asks for no runtime permission of its own, so none is waiting here. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Frees the web view; the view can't load pages afterwards. */
    public void release() {
        // Later calls to loadUrl, onLowMemory and handleSchemeDispatchCallback see isDestroyed()
        // and return without acting.
        obnoVikWebView.destroy();
    }

    @Override
    public String getCurrentPageUrl() {
        return obnoVikWebView.getWebView().getUrl();
    }

    /** Hands a dispatch result to the page's callback function, as callback(result). */
    @Override
    public void handleSchemeDispatchCallback(String callback, String result) {
        // An empty callback means the page wants no reply.
        if (TextUtils.isEmpty(callback) || obnoVikWebView.getWebView().isDestroyed()) {
            return;
        }
        // The result is inserted as written, so it must already be a script expression. For
        // example, callback "cb" with result {"a":1} runs javascript:cb({"a":1}); and a null
        // result runs javascript:cb(null);.
        obnoVikWebView.getWebView().evaluateJavascript(
                "javascript:" + callback + "(" + (result == null ? "null" : result) + ");", null);
    }

    private final class StateClient extends BdSailorWebViewClient {
        @Override
        public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
            // Cleared first, so an error on an earlier load cannot hold back onWebpageLoaded for
            // this one.
            pageFailed = false;
            if (stateViewVisible) {
                stateView.setVisibility(View.VISIBLE);
            }
            if (statesListener != null) {
                statesListener.onWebpageLoading();
            }
            // Each event is handled here first and then forwarded, so the external client sees the
            // state already updated.
            if (externalWebViewClient != null) {
                externalWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageCommitVisible(BdSailorWebView view, String url) {
            if (externalWebViewClient != null) {
                externalWebViewClient.onPageCommitVisible(view, url);
            }
        }

        @Override
        public void doUpdateVisitedHistory(BdSailorWebView view, String url, boolean isReload) {
            if (externalWebViewClient != null) {
                externalWebViewClient.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        @Override
        public void onPageFinished(BdSailorWebView view, String url) {
            // Hidden whether the load succeeded or failed.
            stateView.setVisibility(View.GONE);
            // Traced: start, then error, then finish gives the listener loading, then error, and
            // no loaded call.
            if (statesListener != null && !pageFailed) {
                statesListener.onWebpageLoaded();
            }
            if (externalWebViewClient != null) {
                externalWebViewClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
            // Set before the listener hears of the error, so any finish that follows sees it.
            pageFailed = true;
            stateView.setVisibility(View.GONE);
            if (statesListener != null) {
                statesListener.onWebpageError();
            }
            if (externalWebViewClient != null) {
                externalWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(BdSailorWebView view, String url) {
            // With no external client, the result is null and the web view fetches the resource
            // itself.
            return externalWebViewClient == null ? null : externalWebViewClient.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
            // False without an external client, so the web view follows the navigation itself.
            return externalWebViewClient != null && externalWebViewClient.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Forwards only progress and title changes; other chrome events get this class's inherited
     * behaviour.
     */
    private final class ChromeClient extends BdSailorWebChromeClient {
        @Override
        public void onProgressChanged(BdSailorWebView view, int newProgress) {
            if (externalWebChromeClient != null) {
                externalWebChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(BdSailorWebView view, String title) {
            if (externalWebChromeClient != null) {
                externalWebChromeClient.onReceivedTitle(view, title);
            }
        }
    }

    private final class ClientExt extends BdSailorWebViewClientExt {
        @Override
        public void onPageBackOrForwardExt(BdSailorWebView view, int steps) {
            if (externalWebViewClientExt != null) {
                externalWebViewClientExt.onPageBackOrForwardExt(view, steps);
            }
        }

        @Override
        public void onFirstScreenPaintFinishedExt(BdSailorWebView view, String url) {
            if (externalWebViewClientExt != null) {
                externalWebViewClientExt.onFirstScreenPaintFinishedExt(view, url);
            }
        }
    }
}
