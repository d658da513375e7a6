/*
 * Handles scheme requests for the dispatcher named "novel". Each request is wrapped in a
 * RequestWrapper. A handler is then created from the factory held in BridgeRegistry.handler, and
 * it receives the context, the wrapper and a BridgeHostImpl around the page host. findHandlerClass
 * looks up handler classes by name in a static map that all instances share.
 */
package app.novel.bridge.host;

import android.content.Context;

import java.util.HashMap;

import app.novel.core.BaseBrowserInterface;
import app.novel.bridge.request.RequestWrapper;
import app.novel.bridge3.BridgeMarker;
import app.novel.bridge3.BridgeRegistry;
import app.novel.discovery.ui.ConfigFlags;
import app.novel.discovery.ui.NovelTaskFactory;
import app.route.PageHost;
import app.route.SchemeDispatcher;
import app.route.SchemeHandler;
import app.route.SchemeRequest;

public class NovelDispatcher extends SchemeDispatcher implements BaseBrowserInterface {

    /**
     * Shared across all instances; findHandlerClass returns null for any name that has no entry
     * here.
     */
    public static HashMap<String, Class<? extends SchemeDispatcher>> dispatcherClasses = new HashMap<>();

    @Override
    public boolean dispatchInternal(Context context, SchemeRequest request, PageHost pageHost) {
        RequestWrapper requestWrapper = new RequestWrapper(request);
        NovelTaskFactory handler = BridgeRegistry.handler;
        // If no factory is registered, or the factory returns null, the request is not passed to
        // any handler.
        BridgeMarker schemeHandler = handler == null ? null : handler.create();
        if (schemeHandler == null) {
            return false;
        }
        // A null page host gives the handler a null bridge host, not a wrapper around null.
        BridgeHostImpl bridgeHost = pageHost != null ? new BridgeHostImpl(this, pageHost) : null;
        ((ConfigFlags) schemeHandler).dispatch(context, requestWrapper, bridgeHost);
        return false;
    }

    @Override
    public Class<? extends SchemeHandler> findHandlerClass(String name) {
        return dispatcherClasses.get(name);
    }

    @Override
    public String getDispatcherName() {
        return "novel";
    }
}
