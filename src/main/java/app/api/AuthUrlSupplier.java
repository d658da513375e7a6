/*
 * Builds an authorization URL from the configured base URL, the current mini app's id, an optional
 * host aid and the session. It then fetches that URL synchronously and returns the response body
 * as the provided value.
 */
package app.api;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import app.bridge.Provider;
import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.SettingsHolder;
import app.preload.HttpRequestDispatcher;

public class AuthUrlSupplier implements Provider {

    /**
     * Appended verbatim as the session query value on every get call.
     */
    public final String session;

    public AuthUrlSupplier(final PayBottomDialog url, final String session) {
        this.session = session;
    }

    @Override
    public Object get() {
        String resultUrl = SettingsHolder.getInstance().getBaseUrl() + AppBrandApplication.getInstance().getAppInfo().appId;
        String aid = "";
        if (AppbrandContext.getInst().getInitParams() != null) {
            aid = AppbrandContext.getInst().getInitParams().getAid();
        }
        // The aid parameter is added only when the host init params exist and carry a non-empty
        // aid; otherwise the URL goes straight from app id to session.
        if (!TextUtils.isEmpty(aid)) {
            AppBrandLogger.d("tma_ApiAuthorizeCtrl", "aid = ", aid);
            resultUrl += "&aid=" + aid;
        }

        resultUrl += "&session=" + this.session;
        String resultStr = HttpRequestDispatcher.getInstance().fetch(resultUrl).getBodyString();
        AppBrandLogger.d("tma_ApiAuthorizeCtrl", resultStr);
        return resultStr;
    }
}
