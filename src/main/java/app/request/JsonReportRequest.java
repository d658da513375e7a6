/*
 * Builds a JSON report request. getUrl parses bodyJson into body, merges params into it, and picks
 * the target address from the server config or a fixed default. getBody compresses that body, so
 * getUrl has to run first, and addScenario also writes into the same body. dispatch turns the
 * headers into a JSON string, takes the body text and the URL, and hands all three to
 * ReportSender. It then passes the result's code and message on together with the chosen url.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.d.u;
import com.anythink.core.common.d.v;
import com.anythink.core.common.f$ud6e0;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

import app.core.ads.AdSourceChecker;
import adsdk.platform.common.api.AdResult;
import app.core.common.net.sdk.AppHolder;
import app.core.common.net.ServerConfig;
import app.core.common.net.NetConfig;
import app.core.common.net.NetRequest;
import app.core.common.net.ReportSender;
import ub6b8.uc250.uc250.ubdb8.uad88.UserAgentProvider;
import app.core.common.config.ConfigFetcher;

public final class JsonReportRequest extends NetRequest {
    public u adSpace;
    public int adType;
    public Map<String, Object> params;
    public String bodyJson;
    /**
     * Built by getUrl from bodyJson plus params; stays null until getUrl runs with a non-empty
     * bodyJson.
     */
    public JSONObject body;
    public String url;

    public JsonReportRequest(int adType, u adSpace, String bodyJson, Map<String, Object> params) {
        this.adType = adType;
        this.adSpace = adSpace;
        this.params = params;
        this.bodyJson = bodyJson;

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
        // Throws if getUrl has not yet built body.
        return compress(body.toString());
    }

    @Override
    public String getUrl() {
        try {
            // Entries from params overwrite same-named keys from bodyJson, e.g. bodyJson {"a":1}
            // with params a=2 gives {"a":2}. A null params makes the loop throw after body is set,
            // so body keeps only the bodyJson fields; the catch just prints the error.
            if (!TextUtils.isEmpty(bodyJson)) {
                body = new JSONObject(bodyJson);
                Set<Entry<String, Object>> entrys = params.entrySet();
                for (Entry<String, Object> entry : entrys) {
                    String key = entry.getKey();
                    body.put(key, entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetConfig.init();
        ServerConfig serverConfig = ConfigFetcher.getInstance(AppHolder.getInstance().getContext()).getAppConfig(AppHolder.getInstance().getAppId()).getServerConfig();
        String originalUrl = "https://adxtk.anythinktech.com/v1";
        // A missing server config or an empty track URL falls back to the fixed default.
        if (serverConfig != null && !TextUtils.isEmpty(serverConfig.getTrackUrl())) {
            url = serverConfig.getTrackUrl();
        } else {
            url = originalUrl;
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
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        // Content headers are always set. User-Agent is added only when adSpace and its x() result
        // are non-null, AdSourceChecker allows it for adType, and the provider returns a non-empty
        // value.
        u ind = adSpace;
        if (ind != null) {
            v backupStg = ind.x();
            if (backupStg != null && AdSourceChecker.shouldAddUserAgent(adType, backupStg)) {
                String userAgent = UserAgentProvider.getUserAgent();
                if (!TextUtils.isEmpty(userAgent)) {
                    headers.put("User-Agent", userAgent);
                }
            }
        }
        return headers;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Object getParam(String key) {
        return null;
    }

    @Override
    public void handleResponse(AdResult result) {

    }

    public void addScenario(String scenario) {
        try {
            // Needs body from getUrl: with body null the put throws and the catch prints it. The
            // key is also lost when getUrl runs again, because getUrl rebuilds body from bodyJson.
            if (TextUtils.isEmpty(scenario)) {
                return;
            }
            body.put("scenario", scenario);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dispatch(AdResult result) {
        JSONObject headerJsonObject = new JSONObject();
        Map<String, String> headers = getHeaders();
        if (headers != null) {
            try {
                Set<String> headerKeys = headers.keySet();
                for (String key : headerKeys) {
                    // A failure here silently stops the copy, keeping only the headers already
                    // copied.
                    headerJsonObject.put(key, headers.get(key));
                }
            } catch (Exception e) {
            }
        }

        String h = headerJsonObject.toString();
        // The body text is captured before getUrl runs, so a scenario added earlier is kept even
        // though getUrl rebuilds body.
        String b = body != null ? body.toString() : null;
        String u = getUrl();
        // If body was still null, the getUrl call above may just have built it from bodyJson, so
        // it is read again; an empty string is sent when there is still none.
        if (b == null) {
            b = body != null ? body.toString() : "";
        }

        ReportSender.getInstance().send(1, u, h, b);
        // result must be non-null because its code and message are read; url is the field that
        // getUrl just set.
        f$ud6e0.췌("tk", result.getCode(), result.getMessage(), url, "", "1", "");
    }

    @Override
    public String getRequestId() {
        return null;
    }
}
