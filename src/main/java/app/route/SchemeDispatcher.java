/*
 * Base class that routes a request one path segment at a time. handle checks the origin, then
 * dispatch advances to the next segment. dispatch then either instantiates the class the subclass
 * maps that segment to and delegates, or falls back to dispatchInternal. Every level reads and
 * writes the same SchemeRequest cursor and result.
 */
package app.route;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.feature.route.util.BuildConfig;
import app.core.feature.route.util.UrlUtils;

public abstract class SchemeDispatcher implements SchemeHandler {
    public static final boolean DEBUG = BuildConfig.DEBUG;
    public static final String TAG = SchemeDispatcher.class.getSimpleName();

    public abstract boolean dispatchInternal(Context context, SchemeRequest request, PageHost pageHost);

    public abstract Class<? extends SchemeHandler> findHandlerClass(String command);

    public abstract String getDispatcherName();

    /**
     * Null requests or URIs fail; origins other than inside or outside pass only in debug builds.
     */
    public boolean isValidRequest(Context context, SchemeRequest request) {
        if (request == null || request.uri == null) {
            return false;
        }
        if (!TextUtils.equals(request.origin, "inside") && !TextUtils.equals(request.origin, "outside")) {
            // Debug builds also accept requests from any other origin.
            if (DEBUG) {
                Log.d(TAG, "invoke from outside");
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Example: segments {duration, appear} at index -1; this moves to 0 and finds no class. Since
     * 0 is not the last index 1, it marks fallback 301.
     */
    public final boolean dispatch(Context context, SchemeRequest request, PageHost pageHost) {
        JSONObject result;
        String nextSegment = request.nextSegment(true);
        boolean isEmpty = TextUtils.isEmpty(nextSegment);
        int fallbackStatus = 0;
        if (!isEmpty) {
            Class<? extends SchemeHandler> handlerClass = findHandlerClass(nextSegment);
            if (handlerClass != null) {
                try {
                    // Needs an accessible no-argument constructor; if instantiation throws,
                    // control falls through to dispatchInternal.
                    return handlerClass.newInstance().handle(context, request, pageHost);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (request.index != request.segments.length - 1) {
                // Unknown segment that is not the last one of the path.
                fallbackStatus = 301;
            }
        }
        boolean dispatchInternal = dispatchInternal(context, request, pageHost);
        if (!dispatchInternal) {
            result = request.result;
            // Only a 302 is rewritten, and only when the unknown segment had more after it; the
            // new status is stored as a string.
            if (result != null && result.optInt("status", -1) == 302 && fallbackStatus == 301) {
                try {
                    request.result.put("status", String.valueOf(301));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return dispatchInternal;
    }

    @Override
    public boolean handle(Context context, SchemeRequest request, PageHost pageHost) {
        if (isValidRequest(context, request)) {
            return dispatch(context, request, pageHost);
        }
        request.result = UrlUtils.createResult(null, 401);
        return false;
    }

    public SchemeDispatcher() {
        new HashMap<>();
    }
}
