/*
 * Scheme dispatcher named "easybrowse" that turns the open, linkage and hybrid actions into an
 * Intent for a light-browser activity and launches it. dispatchInternal first rejects a request
 * with no action or no params (code 202), then lets IntentHandlerHolder take the whole request
 * through canHandle. Otherwise it picks a target component for the action; for an unfinished
 * request it then resolves the url, fills extras, post-processes, preloads and launches, all
 * through IntentHandlerHolder, before recording code 0. Unknown actions get code 302.
 * findHandlerClass reads activityMap, and type-to-activity paths come from activityPaths.
 */
package obnovik.scheme;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import java.util.HashMap;

import app.base.util.log.Logger;
import app.core.browser.lightbrowser.FontManager;
import app.obnovik.hooks.IntentHandlerHolder;
import app.route.PageHost;
import app.route.SchemeDispatcher;
import app.route.SchemeHandler;
import app.route.SchemeRequest;
import app.route.SchemeStatistics;
import app.core.feature.route.util.UrlUtils;

public class LightBrowseHandler extends SchemeDispatcher {

    public static final boolean DEBUG = FontManager.DEBUG;
    public static final String TAG = LightBrowseHandler.class.getSimpleName();

    /**
     * Lookup table for findHandlerClass; it starts empty, so lookups return null until entries are
     * put into it.
     */
    public static HashMap<String, Class<? extends SchemeDispatcher>> activityMap = new HashMap();
    public static HashMap<String, String> activityPaths;

    static {
        // In debug builds every path must resolve through Class.forName, or class initialization
        // fails with an IllegalArgumentException that names the path.
        HashMap<String, String> paths = new HashMap<>();
        if (DEBUG) {
            for (String path : paths.values()) {
                Class<?> cls = null;
                try {
                    cls = Class.forName(path);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (cls == null) {
                    throw new IllegalArgumentException(
                            Logger.join("someone changed this Activity path,need check ---", path));
                }
            }
        }
        activityPaths = paths;
    }

    @Override
    public String getDispatcherName() {
        return "easybrowse";
    }

    @Override
    public Class<? extends SchemeHandler> findHandlerClass(String action) {
        return activityMap.get(action);
    }

    @Override
    public boolean dispatchInternal(Context mContext, SchemeRequest request, PageHost mAppContext) {
        System.currentTimeMillis();
        String action = request.nextSegment(false);
        HashMap<String, String> params = request.params;
        // A missing action, null params or empty params all end with code 202, and the error is
        // reported only for an unfinished request.
        if (TextUtils.isEmpty(action) || params == null || params.size() <= 0) {
            if (!request.finished) {
                SchemeStatistics.reportSchemeError(request.uri, "no action/params");
            }
            if (DEBUG) {
                Log.w(TAG, "Uri action/params is null");
            }
            request.result = UrlUtils.createResult(null, 202);
            return false;
        }

        // IntentHandlerHolder gets first refusal; when it accepts, the dispatch origin is reported
        // for an unfinished request and no intent is built here.
        boolean ok = IntentHandlerHolder.getInstance().canHandle(mContext, request);
        if (ok) {
            if (!request.finished) {
                SchemeStatistics.reportDispatchFrom(request.origin, request.uri);
            }
            return true;
        }

        String url = null;
        Intent intent = new Intent();
        switch (action) {
            case "open":
            case "linkage":
                // Only "open" is tracked; "linkage" shares the rest of this branch.
                if (TextUtils.equals(action, "open")) {
                    FontManager.getTracker().track();
                }
                // "type" is removed so that it is no longer in the params passed to the
                // IntentHandlerHolder calls below.
                String type = params.remove("type");
                // For example, type=VIDEO with an isSearchVideo key present becomes "searchvideo",
                // and lowercasing then leaves it unchanged.
                if ("video".equalsIgnoreCase(type)
                        && params.containsKey("isSearchVideo")) {
                    type = "searchvideo";
                }
                if (!TextUtils.isEmpty(type)) {
                    type = type.toLowerCase();
                }
                // A null or unmatched type gives an empty path and falls back to
                // LightBrowserActivity; a matched path names the component class as a string.
                String path = activityPaths.get(type);
                if (TextUtils.isEmpty(path)) {
                    // "newbrowser" is removed from params in either case, and both branches target
                    // LightBrowserActivity.
                    String newBrowser = params.remove("newbrowser");
                    if (TextUtils.equals(newBrowser, "1")) {
                        intent.setComponent(
                                new ComponentName(mContext.getApplicationContext(), LightBrowserActivity.class));
                    } else {
                        intent.setComponent(
                                new ComponentName(mContext.getApplicationContext(), LightBrowserActivity.class));
                    }
                } else {
                    intent.setComponent(new ComponentName(mContext.getApplicationContext(), path));
                }
                break;
            case "hybrid":
                FontManager.getTracker().track();
                // A pageStyle key on any SDK except Android O picks the first branch; both
                // branches target LightBrowserActivity.
                boolean isComment = params.containsKey("pageStyle") && Build.VERSION.SDK_INT != Build.VERSION_CODES.O;
                if (isComment) {
                    intent.setComponent(new ComponentName(mContext.getApplicationContext(), LightBrowserActivity.class));
                } else {
                    intent.setComponent(new ComponentName(mContext.getApplicationContext(), LightBrowserActivity.class));
                }
                break;
            default:
                if (!request.finished) {
                    SchemeStatistics.reportSchemeError(request.uri, "unknown action");
                }
                if (DEBUG) {
                    Log.w(TAG, "Uri action is unknown");
                }
                request.result = UrlUtils.createResult(null, 302);
                return false;
        }
        // A finished request returns true once a component is chosen, before anything is resolved
        // or launched.
        if (request.finished) {
            return true;
        }
        // The url is resolved from params after "type" and "newbrowser" were removed, and the same
        // params then feed the extras, post-processing and preload before launch.
        url = IntentHandlerHolder.getInstance().resolveUrl(request, params);
        IntentHandlerHolder.getInstance().putExtras(params, intent);
        IntentHandlerHolder.getInstance().postProcess(params, intent);
        IntentHandlerHolder.getInstance().preload(params, intent);
        IntentHandlerHolder.getInstance().launch(mContext, url, intent);
        // Code 0 records success against the page host and the request.
        request.result = UrlUtils.createResult(mAppContext, request, 0);

        return true;
    }
}
