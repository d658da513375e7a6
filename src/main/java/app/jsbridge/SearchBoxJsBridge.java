/*
 * Receives scheme strings from page script and routes them through the RouteDispatcher. Both
 * dispatch entry points end in dispatchScheme. That method keeps only strings that start with
 * SchemeRequest.SCHEME_PREFIX, builds an "inside" request carrying referrer and host, tags
 * browser/open requests, and dispatches with the best available context. The single-argument form
 * runs on the UI thread and returns true at once, before the dispatch result is known.
 */
package app.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.webkit.internal.monitor.SessionMonitorEngine;
import com.baidu.webkit.sdk.jschecker.BdJsCallInfo;

import java.util.HashMap;

import app.novel.core.BaseBrowserInterface;
import app.route.PageHost;
import app.route.RouteDispatcher;
import app.route.SchemeRequest;
import app.core.feature.route.util.UrlUtils;
import app.common.util.CursorCloser;

/**
 * Bridge that dispatches schemes called from JavaScript.
 */
public class SearchBoxJsBridge extends BaseJsBridge implements BaseBrowserInterface {

    public SearchBoxJsBridge(Context context, RouteDispatcher routeDispatcher,
            PageHost schemeHandler) {
        super(context, routeDispatcher, schemeHandler);
    }

    @JavascriptInterface
    public boolean dispatch(BdJsCallInfo callInfo, String scheme) {
        // The call info's URL becomes the request host, and the dispatch result is returned
        // synchronously.
        return dispatchScheme(callInfo.getUrl(), scheme);
    }

    @JavascriptInterface
    public boolean dispatch(final String scheme) {
        SessionMonitorEngine.getInstance().recordSearchBoxJsBridgeInvoked(scheme);
        // callbackHandler must be set by the time this runs, because the page URL is read from it
        // for both host and referrer.
        CursorCloser.runOnUiThread(new Runnable() {
            public void run() {
                dispatchScheme(callbackHandler.getPageUrl(), scheme);
            }
        });
        return true;
    }

    public final boolean dispatchScheme(String src, String scheme) {
        if (!TextUtils.isEmpty(scheme) && scheme.startsWith(SchemeRequest.SCHEME_PREFIX)) {
            SchemeRequest request = new SchemeRequest(Uri.parse(scheme), "inside");
            // In the two-argument form, referrer and host can differ: referrer is the handler's
            // page URL and host is the caller-supplied src.
            request.referrer = callbackHandler.getPageUrl();
            request.host = src;
            if (BaseJsBridge.debug) {
                Log.d("SearchBoxJsBridge", new StringBuilder().append("doSchemeDispatch scheme: ").append(scheme).append(" mCallbackHandler: ").append(schemeHandler).toString());
            }
            // Only exactly two segments are checked; a null split or any other count skips the
            // tagging. For example, ["browser","open"] gains isBee, with params created if absent,
            // while ["browser","close"] passes unchanged.
            String[] urls = UrlUtils.splitSegments(request.uri);
            // "browser/open" requests are marked with isBee=1
            if (urls != null && urls.length == 2 && "browser".equals(urls[0])) {
                if ("open".equals(urls[1])) {
                    if (request.params == null) {
                        request.params = new HashMap<>();
                    }
                    request.params.put("isBee", "1");
                }
            }
            // Returns the dispatcher's result; false is returned only for an empty scheme or one
            // without the prefix.
            return dispatcher.dispatch(getContext(), request, schemeHandler);
        }
        return false;
    }
}
