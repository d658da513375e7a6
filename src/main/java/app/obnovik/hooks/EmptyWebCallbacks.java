/*
 * Provides the WebViewCallbacks stored in defaultCallbacks, which WebCallbacksHolder.getInstance
 * falls back to when FontManager supplied none. Every hook ignores its arguments, and both factory
 * methods return null.
 */
package app.obnovik.hooks;

import android.content.Context;
import android.content.Intent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import app.route.RouteDispatcher;
import app.route.SchemeDispatcher;
import app.ui.markers.ActionListener;
import app.ui.markers.Marker;
import obnovik.container.ContainerRef;
import app.reader.core.api.ReaderController;

/**
 * Empty implementation of WebViewCallbacks.
 */
public final class EmptyWebCallbacks implements WebViewCallbacks {
    @Override
    public Object createPlugin(Context context, BdSailorWebView webView, Marker inst, ReaderController controller) {
        return null;
    }

    @Override
    public void onWebViewAttached(Context context, BdSailorWebView webView, ReaderController controller) {

    }

    @Override
    public void handleIntent(Context context, BdSailorWebView webView, Intent intent) {

    }

    /**
     * onResult is never called, so a caller that waits on this callback for a Boolean gets no
     * answer.
     */
    @Override
    public void onResultReady(RouteDispatcher activity, Callback2<Boolean> onResult) {

    }

    /**
     * The permission results are dropped and nothing is forwarded to the target.
     */
    @Override
    public void onPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onCallbackReady(Object context, ActionListener listener) {

    }

    @Override
    public void onUiReady(Object context, ContainerRef containerRef) {

    }

    @Override
    public SchemeDispatcher createBrowserHandler(final LightBrowserView obnoVikView) {
        // Returns null instead of a SchemeDispatcher, so callers must cope with having no
        // dispatcher.
        return null;
    }
}
