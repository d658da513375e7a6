/*
 * Mutable routing state for a URI: path segments with a cursor index, decoded query parameters,
 * the origin, and a result JSON that handlers fill. The two-argument constructor parses the URI
 * itself and updates the shared UrlUtils.lastRecord. The four-argument one takes segments and
 * params ready-made, as clone does. Within this class only nextSegment moves index.
 */
package app.route;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

import app.core.feature.route.util.UrlUtils;

public class SchemeRequest implements Cloneable {
    public static final String SCHEME_PREFIX = (SchemeConstants.BASE_SCHEME + "://");
    public String host;
    /**
     * -1 means no segment read yet; the first nextSegment(true) moves to 0.
     */
    public int index = -1;
    public SchemeRequest parent;
    public HashMap<String, String> params;
    public String referrer;
    public JSONObject result;
    public String origin = "inside";
    public boolean finished = false;
    public String[] segments = null;
    public boolean sticky = false;
    public Uri uri;

    public SchemeRequest(Uri uri, String origin, String[] segments, HashMap<String, String> params) {
        // With a null URI every field keeps its default, so nextSegment and getParam return null.
        if (uri != null) {
            this.uri = uri;
            this.origin = origin;
            this.segments = segments;
            this.params = params;
        }
    }

    public SchemeRequest(Uri uri, String origin) {
        if (uri != null) {
            this.origin = origin;
            this.uri = uri;
            this.segments = UrlUtils.splitSegments(uri);
            String uriString = uri.toString();
            // Keeps the longest URI seen: a stored 20-character URL is replaced by a 30-character
            // one and the current time, never by a shorter one.
            if (!(uriString == null || UrlUtils.lastRecord == null)) {
                if (UrlUtils.lastRecord.url == null) {
                    UrlUtils.lastRecord.url = "";
                }
                // Remember the longest scheme seen so far.
                if (uriString.length() > UrlUtils.lastRecord.url.length()) {
                    UrlUtils.lastRecord.url = uriString;
                    UrlUtils.lastRecord.timestamp = System.currentTimeMillis();
                }
            }
            HashMap<String, String> newParams = new HashMap<>();
            if (!TextUtils.isEmpty(uriString)) {
                int index = uriString.indexOf("?");
                int endIndex = uriString.indexOf("#");
                if (index >= 0) {
                    String paramStr;
                    if (endIndex < 0) {
                        paramStr = uriString.substring(index + 1);
                    } else if (endIndex > index + 1) {
                        paramStr = uriString.substring(index + 1, endIndex);
                    } else {
                        this.params = newParams;
                        return;
                    }
                    String[] paramsArray = paramStr.split("&");
                    if (paramsArray != null) {
                        for (String pair : paramsArray) {
                            index = pair.indexOf("=");
                            // Pairs with no equals sign or an empty name are skipped; a repeated
                            // name keeps its last value.
                            if (index > 0) {
                                try {
                                    // A pair whose decoding throws is dropped while the rest still
                                    // parse; plus signs decode to spaces.
                                    newParams.put(URLDecoder.decode(pair.substring(0, index)), URLDecoder.decode(pair.substring(index + 1)));
                                } catch (Exception e) {
                                    if (UrlUtils.DEBUG) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            this.params = newParams;
        }
    }

    @Override
    public SchemeRequest clone() {
        // Re-splitting resets the copy's cursor to -1 with no result and not finished; it gets its
        // own params map and links back via parent.
        SchemeRequest request = new SchemeRequest(this.uri, this.origin, UrlUtils.splitSegments(this.uri), (HashMap) this.params.clone());
        request.parent = this;
        request.sticky = this.sticky;
        request.referrer = this.referrer;
        return request;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getParam(String key) {
        if (key == null || this.params == null) {
            return null;
        }
        return this.params.get(key);
    }

    /**
     * true advances before reading, false only peeks; out-of-range indexes, including -1, return
     * null.
     */
    public String nextSegment(boolean forward) {
        if (this.segments == null) {
            return null;
        }
        if (forward) {
            this.index++;
        }
        if (this.index >= 0 && this.index < this.segments.length) {
            return this.segments[this.index];
        }
        return null;
    }
}
