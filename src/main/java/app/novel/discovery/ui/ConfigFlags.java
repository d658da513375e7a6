package app.novel.discovery.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.feature.route.util.UrlUtils;
import app.novel.bridge.host.BridgeHostImpl;
import app.novel.bridge.request.RequestWrapper;
import app.novel.bridge3.BridgeMarker;

/**
 * The novel pages' scheme handler (NovelTaskFactory makes one per page; NovelDispatcher hands it
 * the page's requests). instance is the one the shelf's manager loads with its class.
 */
public class ConfigFlags implements BridgeMarker {
    public static final ConfigFlags instance = new ConfigFlags();
    private static final String TAG = "ConfigFlags";

    /** The log tag of the novel page handler. */
    public static String getTag() {
        return TAG;
    }

    /** The tag the content and follow tasks log under; the same as getTag(). */
    public static String getCurrentFlag() {
        return TAG;
    }

    /**
     * A network result is not recorded when its request has no host or names no book.
     */
    public static boolean shouldSkip(ConfigFlags flags, String host, String bookId) {
        return TextUtils.isEmpty(host) || TextUtils.isEmpty(bookId);
    }

    /**
     * Runs the page's action (the request's next segment): "follow" sends the follow state named by
     * the "follow" parameter back to the page; "content" loads a book's content (parameters gid,
     * url, page, data, tag, callback; local=1 reads local data only) off the main thread. An empty
     * action gives 201, any other action 302.
     */
    public void dispatch(Context context, RequestWrapper request, BridgeHostImpl host) {
        if (request == null || request.request == null) {
            return;
        }
        String action = request.request.nextSegment(false);
        HashMap<String, String> params = request.getParams() != null ? request.getParams() : new HashMap<>();
        if (TextUtils.isEmpty(action)) {
            request.setResult(UrlUtils.createResult(null, 201));
        } else if ("follow".equalsIgnoreCase(action)) {
            new FollowSyncTask(this, params.get("follow"), host, request).syncFollow();
        } else if ("content".equalsIgnoreCase(action)) {
            int page;
            try {
                page = Integer.parseInt(params.get("page"));
            } catch (NumberFormatException e) {
                page = 0;
            }
            new Thread(new JsonCallbackTask(this, "1".equals(params.get("local")), params.get("gid"),
                    params.get("url"), page, params.get("data"), params.get("tag"), params.get("callback"),
                    new WebCallbackSender(this, host, request), request)).start();
            request.setResult(UrlUtils.createResult(null, 0));
        } else {
            request.setResult(UrlUtils.createResult(null, 302));
        }
    }
}
