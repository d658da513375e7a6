package appbrand.base.support.net;

import org.json.JSONObject;

import app.core.base.runtime.feature.permission.AppBrandUtils;

/**
 * Whether the runtime's requests go without a referer header: the "disable_referer" flag of the
 * settings config (off when there is none).
 */
public final class RefererSettings {

    private RefererSettings() {
    }

    public static boolean isRefererDisabled() {
        JSONObject config = AppBrandUtils.getGlobalConfig("");
        return config != null && config.optBoolean("disable_referer", false);
    }
}
