/*
 * Decides for a request type whether a URL counts as a safe domain, while isAllowed accepts every
 * type. checkPermission returns true early when there is no app info, when the app is a game
 * without domain checking, or when DomainCheckService reports no check is needed. After that, an
 * empty type passes and an empty URL fails and is reported. Any other pair is judged by the
 * DomainChecker service from the context. A null context ends in throw null, which raises a
 * NullPointerException.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.ErrorReporter;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseComponent;
import service.context.HostContext;
import app.bridge.context.service.plugin.DomainCheckService;
import app.core.base.locator.impl.ServiceLocator;
import app.activity.proxy.AppBrandApplication;

public final class BdpPermissionHelper extends PermissionHelper {

    public BdpPermissionHelper(@NotNull BaseComponent context) {
        super(context);
    }

    @Override
    public boolean isAllowed(@Nullable String type) {
        return true;
    }

    @Override
    public boolean checkPermission(@NotNull String type, @NotNull String url) {
        // The hash test only narrows the choice; equals decides whether the type is appids.
        if (type.hashCode() == -1411064585) {
            if (type.equals("appids")) {
                HostContext context = getContext();
                if ((MiniAppContext) (BaseComponent) context != null) {
                    AppBrandApplication.getInstance().getAppInfo().getAppId();
                }
                // This path always ends in a NullPointerException.
                throw null;
            }
        }
        boolean isSafeDomain = true;
        HostContext context = getContext();
        if ((MiniAppContext) (BaseComponent) context == null) {
            throw null;
        }
        AppInfoEntity info = AppBrandApplication.getInstance().getAppInfo();
        AppBrandLogger.d("BdpPermissionHelper", "isSafeDomain =  url ", url);
        // Because of short-circuiting, the service is asked only when info exists and the app is
        // either not a game or needs domain checks, so the flag passed to needCheckDomain is
        // always true there.
        if (info == null
                || (info.isGame() && !info.needsDomainCheck())
                || !ServiceLocator.getInstance().getService(DomainCheckService.class)
                        .needCheckDomain(!info.isGame() || info.needsDomainCheck(), type, url)) {
            AppBrandLogger.d("BdpPermissionHelper", "isSafeDomain not check");
            return isSafeDomain;
        }

        // An empty type skips the URL checks and keeps the default result of true.
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.isEmpty(url)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errMsg", "no url");
                    jsonObject.put("url", url);
                } catch (JSONException e) {
                    AppBrandLogger.stacktrace(6, "BdpPermissionHelper", e.getStackTrace());
                }
                isSafeDomain = false;
                AppBrandLogger.d("BdpPermissionHelper", "no url ");
                ErrorReporter.report(info, "mp_start_error", 1011, jsonObject);

                return isSafeDomain;
            }

            info.getAppId();
            return getContext().getService(DomainChecker.class).isSafeDomain(type, url);
        }
        return isSafeDomain;
    }
}
