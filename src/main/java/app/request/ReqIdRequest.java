/*
 * Holds a request address whose {req_id} placeholder is filled once, at construction. The request
 * sends no body, headers or params, and it ignores responses.
 */
package app.request;

import android.content.Context;

import java.util.Map;

import adsdk.platform.common.api.AdResult;
import app.core.common.net.NetRequest;

public final class ReqIdRequest extends NetRequest {
    public String url;

    public ReqIdRequest(String url, String reqId) {
        // A null reqId becomes an empty string, so "a/{req_id}/b" turns into "a//b", and with "42"
        // into "a/42/b". A null url throws here.
        this.url = url.replaceAll("\\{req_id\\}", reqId == null ? "" : reqId);
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getContentType() {
        return "";
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public byte[] getBody() {
        return new byte[0];
    }

    @Override
    public String getUrl() {
        // Returns the already-filled url, so repeated calls give the same value.
        return url;
    }

    @Override
    public boolean isCompressed() {
        return false;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public Object getParam(String key) {
        return null;
    }

    @Override
    public void handleResponse(AdResult result) {
    }

    @Override
    public void dispatch(AdResult result) {
    }

    @Override
    public String getRequestId() {
        return null;
    }
}
