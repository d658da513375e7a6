package app.core.feature.route.util;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.route.PageHost;
import app.route.SchemeRequest;
import app.route.UrlRecord;

/**
 * Scheme helpers of the dispatchers: the "result with status" they store on a request, sending a
 * result to the page's callback, and reading a scheme URI's segments.
 */
public final class UrlUtils {
    public static final boolean DEBUG = BuildConfig.DEBUG;

    /**
     * The longest scheme seen so far, shared by all requests.
     */
    public static UrlRecord lastRecord = new UrlRecord();

    /**
     * A host like "v1" only names the scheme version, so the path alone addresses the handler.
     */
    private static final Pattern VERSION_HOST = Pattern.compile("v\\d+");

    private UrlUtils() {
    }

    /**
     * The result the dispatchers store: the status as a string, with data when given.
     */
    public static JSONObject createResult(JSONObject data, int status) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", String.valueOf(status));
            if (status == 0) {
                result.put("message", "调起成功");
            }
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds a result without data and sends it to the page's callback.
     */
    public static JSONObject createResult(PageHost pageHost, SchemeRequest request, int status) {
        return applyStatus(pageHost, request, createResult(null, status));
    }

    /**
     * Sends result to the callback named by the request's "callback" param, when both are given.
     */
    public static JSONObject applyStatus(PageHost pageHost, SchemeRequest request, JSONObject result) {
        if (pageHost != null && request != null && result != null) {
            String callback = request.getParam("callback");
            if (!TextUtils.isEmpty(callback)) {
                pageHost.handleSchemeDispatchCallback(callback, result.toString());
            }
        }
        return result;
    }

    public static boolean isAppUri(Uri uri) {
        return uri != null && uri.getHost() != null && VERSION_HOST.matcher(uri.getHost()).matches();
    }

    /**
     * An app URI's path segments, or for any other URI its host followed by its path segments.
     */
    public static String[] splitSegments(Uri uri) {
        if (uri == null) {
            return null;
        }
        List<String> path = uri.getPathSegments();
        if (isAppUri(uri) || TextUtils.isEmpty(uri.getHost())) {
            return path.toArray(new String[0]);
        }
        String[] segments = new String[path.size() + 1];
        segments[0] = uri.getHost();
        for (int i = 0; i < path.size(); i++) {
            segments[i + 1] = path.get(i);
        }
        return segments;
    }

    public static SchemeRequest createParent(Uri uri) {
        return new SchemeRequest(uri, "inside");
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getAuthority());
    }

    /**
     * The request's params with params over them, as an encoded query string.
     */
    public static String encodeParams(SchemeRequest request, HashMap<String, String> params) {
        HashMap<String, String> all = new HashMap<>();
        if (request != null && request.params != null) {
            all.putAll(request.params);
        }
        if (params != null) {
            all.putAll(params);
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            try {
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query.toString();
    }
}
