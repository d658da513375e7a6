package app.lib.novel.wallet;

import android.text.TextUtils;

/**
 * Builds the start URL of a light page: the page URL with one more query parameter.
 */
public final class LightUrlHelper {

    private static final LightUrlHelper INSTANCE = new LightUrlHelper();

    public static LightUrlHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Appends key=value to url, after "&" when url already has a query and "?" otherwise. The
     * value goes as given (callers pass it encoded); an empty key or value leaves url as it is.
     */
    public String buildLightUrl(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + key + "=" + value;
    }
}
