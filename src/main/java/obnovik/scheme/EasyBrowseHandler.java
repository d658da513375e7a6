/*
 * Scheme dispatcher named "easyBrowse" that handles only the likeComponent action itself and maps
 * no handler classes. dispatchInternal reads the next path segment and stores a result code on the
 * request: 201 for a missing action or a missing "params" value, 302 for an unknown action, and 0
 * on success.
 */
package obnovik.scheme;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core.browser.lightbrowser.FontManager;
import app.route.PageHost;
import app.route.SchemeDispatcher;
import app.route.SchemeHandler;
import app.route.SchemeRequest;
import app.route.SchemeStatistics;
import app.core.feature.route.util.UrlUtils;

public class EasyBrowseHandler extends SchemeDispatcher {

    public static final boolean DEBUG = FontManager.DEBUG;
    public static final String TAG = EasyBrowseHandler.class.getSimpleName();

    @Override
    public String getDispatcherName() {
        return "easyBrowse";
    }

    @Override
    public Class<? extends SchemeHandler> findHandlerClass(String action) {
        return null;
    }

    @Override
    public boolean dispatchInternal(Context mContext, SchemeRequest request, PageHost mAppContext) {
        String action = request.nextSegment(false);
        if (TextUtils.isEmpty(action)) {
            // An error is reported only when the request is not already finished.
            if (!request.finished) {
                SchemeStatistics.reportSchemeError(request.uri, "no action");
            }
            if (DEBUG) {
                Log.w(TAG, "Uri action is null");
            }
            request.result = UrlUtils.createResult(null, 201);
            return false;
        }

        // A finished request counts as handled before any action is matched.
        if (request.finished) {
            return true;
        }

        if ("likeComponent".equalsIgnoreCase(action)) {
            // Success needs a "params" query value; apart from this null check the value is not
            // read here.
            String url = request.params.get("params");
            if (url == null) {
                request.result = UrlUtils.createResult(null, 201);
            } else {
                request.result = UrlUtils.createResult(mAppContext, request, 0);
                return true;
            }
        } else {
            request.result = UrlUtils.createResult(null, 302);
        }
        return false;
    }
}
