/*
 * Describes a bodiless request whose address is a template. getUrl fills the placeholders from
 * params, and getHeaders may add a User-Agent when adSpace is set. Response handling and dispatch
 * do nothing here.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.d.u;
import com.anythink.core.common.d.v;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import app.core.ads.AdSourceChecker;
import adsdk.platform.common.api.AdResult;
import app.core.common.net.NetRequest;
import ub6b8.uc250.uc250.ubdb8.uad88.UserAgentProvider;

public final class PlacementRequest extends NetRequest {
    public String url;
    public u adSpace;
    /**
     * Passed to AdSourceChecker to decide whether the User-Agent header is added.
     */
    public int adSourceId;
    public Map<String, Object> params;

    public PlacementRequest(int adSourceId, String url, u adSpace, Map<String, Object> params) {
        this.adSourceId = adSourceId;
        this.url = url;
        this.adSpace = adSpace;
        this.params = params;
    }

    @Override
    public String getTag() {
        return null;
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
        // Fills the {key} placeholders of the url with the matching parameter values
        if (params != null && !TextUtils.isEmpty(url)) {
            try {
                Set<Entry<String, Object>> entrys = params.entrySet();
                for (Entry<String, Object> entry : entrys) {
                    String key = entry.getKey();
                    // Each key becomes part of a regex and each value a replacement string, e.g.
                    // ".../{id}" with id="7" becomes ".../7". A non-String value makes the cast
                    // throw; the Throwable catch then keeps the replacements done so far. The
                    // result is stored back into url, so later calls find no placeholders left.
                    url = url.replaceAll("\\{" + key + "\\}", (String) entry.getValue());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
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
        // Returns null without adSpace. Otherwise it returns a map that stays empty unless every
        // User-Agent condition holds.
        if (adSpace != null) {
            Map<String, String> headers = new HashMap<>();
            v backupStg = adSpace.x();
            if (backupStg != null && AdSourceChecker.shouldAddUserAgent(adSourceId, backupStg)) {
                String userAgent = UserAgentProvider.getUserAgent();
                if (!TextUtils.isEmpty(userAgent)) {
                    headers.put("User-Agent", userAgent);
                }
            }
            return headers;
        }
        return null;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public String getContentType() {
        return "";
    }

    @Override
    public int getMethod() {
        return 2;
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
