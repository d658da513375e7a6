/*
 * Gives null-tolerant access to a SchemeRequest. When no request is wrapped, each getter returns
 * null and isFinished returns false. setResult writes the JSON result back onto the wrapped
 * request itself.
 */
package app.novel.bridge.request;

import android.net.Uri;

import java.util.HashMap;

import org.json.JSONObject;

import app.novel.core.BaseBrowserInterface;
import app.route.SchemeRequest;

public class RequestWrapper implements BaseBrowserInterface {

    public SchemeRequest request;

    public Uri getUri() {
        return request != null ? request.uri : null;
    }

    public HashMap<String, String> getParams() {
        return request != null ? request.params : null;
    }

    public String getOrigin() {
        return request != null ? request.origin : null;
    }

    public boolean isFinished() {
        return request != null && request.finished;
    }

    public RequestWrapper(SchemeRequest request) {
        this.request = request;
    }

    /**
     * Does nothing when there is no request; otherwise it replaces any earlier result, so the last
     * call wins.
     */
    public void setResult(JSONObject result) {
        if (request != null) {
            request.result = result;
        }
    }
}
