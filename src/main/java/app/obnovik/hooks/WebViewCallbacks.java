/*
 * Declares callbacks for a web view's lifecycle: attach, plugin creation, scheme dispatch,
 * activity results, permissions and readiness of callbacks and UI. Two nested holders keep shared
 * static state. WebCallbacksHolder hands out the active callbacks and substitutes defaultCallbacks
 * when FontManager supplied none. WebCallbackHolder is a single, eagerly built registry that maps
 * each web view's extra object to its container through weak keys.
 */
package app.obnovik.hooks;

import android.content.Context;
import android.content.Intent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import app.core.browser.lightbrowser.FontManager;
import app.route.RouteDispatcher;
import app.route.SchemeDispatcher;
import app.ui.markers.ActionListener;
import app.ui.markers.Marker;
import obnovik.container.ContainerRef;
import app.reader.core.api.ReaderController;

public interface WebViewCallbacks {
    void onWebViewAttached(Context context, BdSailorWebView webView, ReaderController controller);

    Object createPlugin(Context context, BdSailorWebView webView, Marker inst, ReaderController controller);

    @Deprecated
    void handleIntent(Context context, BdSailorWebView InstanceItem, Intent intent);

    SchemeDispatcher createBrowserHandler(LightBrowserView obnoVikView);

    void onResultReady(RouteDispatcher activity, Callback2<Boolean> onResult);

    void onPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults);

    void onCallbackReady(Object context, ActionListener listener);

    void onUiReady(Object context, ContainerRef containerRef);

    /**
     * Holds the active callbacks, falling back to {@link WebViewCallbacks#defaultCallbacks}.
     */
    abstract class WebCallbacksHolder {
        /**
         * Filled from FontManager when the holder class is first used; because it is public, it
         * can be reassigned.
         */
        public static WebViewCallbacks instance = FontManager.defaultWebViewCallbacks();

        /**
         * Replaces a null instance with defaultCallbacks once. Racing callers all store that same
         * constant, so the result is never null.
         */
        public static WebViewCallbacks getInstance() {
            if (instance == null) {
                instance = defaultCallbacks;
            }
            return instance;
        }
    }

    /**
     * The container of each web view, keyed by the web view's extra object; an entry goes when
     * its web view is collected.
     */
    class WebCallbackHolder {
        /**
         * Built during class initialization, so getInstance always returns this one object.
         */
        private static final WebCallbackHolder INSTANCE = new WebCallbackHolder();
        /**
         * Keys are held weakly but values strongly, so a ContainerRef that refers back to its key
         * keeps the entry alive. Lookup uses the key's equals and hashCode.
         */
        public final java.util.WeakHashMap<Object, ContainerRef> containers = new java.util.WeakHashMap<>();

        public static WebCallbackHolder getInstance() {
            return INSTANCE;
        }

        /**
         * Synchronized on the holder. Registering an equal key again replaces its earlier
         * container.
         */
        public synchronized void register(Object webViewExtra, ContainerRef containerRef) {
            containers.put(webViewExtra, containerRef);
        }
    }

    /**
     * Default is empty
     */
    WebViewCallbacks defaultCallbacks = new EmptyWebCallbacks();
}
