/*
 * Handles "datachannel" scheme URLs for one page. dispatchInternal reads the command segment,
 * parses the "params" JSON and updates the callbacks map. It sets result code 202 when the action
 * name or jscallback is missing, 302 for an unknown command, and a success result built from the
 * page host otherwise.
 */
package app.main.feature.datachannel;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;

import app.common.util.CursorCloser;
import app.core.feature.route.util.UrlUtils;
import app.route.PageHost;
import app.route.SchemeDispatcher;
import app.route.SchemeHandler;
import app.route.SchemeRequest;
import novel.sdk.browser.jsbridge.CallbackHolder;

/**
 * The "datachannel" dispatcher of one page: "register" keeps the page's JS callback for an action
 * name, "unregister" drops it. The "params" query value is JSON with "action" and "jscallback".
 */
public class DataChannel extends SchemeDispatcher {
    public final CallbackHolder.UrlListener listener;
    public final String hostKey;
    /** Action name to the page's JS callback. */
    public final HashMap<String, String> callbacks = new HashMap<>();

    public DataChannel(CallbackHolder.UrlListener listener, String hostKey) {
        this.listener = listener;
        this.hostKey = hostKey;
    }

    @Override
    public String getDispatcherName() {
        return "datachannel";
    }

    @Override
    public Class<? extends SchemeHandler> findHandlerClass(String command) {
        // Returning null means no handler classes are used; every command is handled in
        // dispatchInternal.
        return null;
    }

    @Override
    public boolean dispatchInternal(Context context, SchemeRequest request, PageHost pageHost) {
        String action = request.nextSegment(false);
        // If reading the segment leaves the request finished, it reports true without reading
        // params or setting a result.
        if (request.finished) {
            return true;
        }
        JSONObject params = CursorCloser.parseJson(request.getParam("params"));
        // optString gives "" for a missing key, so params without "action" end in the 202 result
        // below.
        String name = params.optString("action");
        if (TextUtils.isEmpty(name)) {
            request.result = UrlUtils.createResult(null, 202);
            return false;
        }
        if ("register".equals(action)) {
            String callback = params.optString("jscallback");
            if (TextUtils.isEmpty(callback)) {
                request.result = UrlUtils.createResult(null, 202);
                return false;
            }
            // put replaces any earlier callback for the same action name, so each name holds one
            // callback.
            callbacks.put(name, callback);
        } else if ("unregister".equals(action)) {
            // Unregistering a name that was never registered still counts as success.
            callbacks.remove(name);
        } else {
            request.result = UrlUtils.createResult(null, 302);
            return false;
        }
        request.result = UrlUtils.createResult(pageHost, request, 0);
        return true;
    }
}
