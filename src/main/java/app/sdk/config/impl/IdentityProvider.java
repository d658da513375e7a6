/*
 * Loads an id from a ConfigMarker and keeps it raw and as the result of Base64Encoder.b on its
 * bytes. init fills both fields, the constructor runs it once, and readers call it again while a
 * field stays empty.
 */
package app.sdk.config.impl;

import android.app.Application;
import android.text.TextUtils;

import shell.common.kit.app.AppGlobals;

import com.baidu.util.Base64Encoder;

public final class IdentityProvider {

    public String encodedId;

    public ConfigMarker provider;

    public String rawId;

    /**
     * Cache of the provider's id; an empty value means not yet found, so the next load asks the
     * provider again.
     */
    public volatile String cachedId;

    public IdentityProvider(BaseConfig baseConfig) {
        init();
    }

    /**
     * Returns null before the application is set, otherwise the cached id, asking the provider
     * only while the cache is empty. A missing provider or null id is cached as an empty string,
     * which still counts as missing.
     */
    public final synchronized String loadRawId() {
        Application application = AppGlobals.application;
        if (application == null) {
            return null;
        }
        if (TextUtils.isEmpty(cachedId)) {
            String id = provider != null ? provider.getCUid() : null;
            cachedId = id == null ? "" : id;
        }
        return cachedId;
    }

    public final void init() {
        rawId = loadRawId();
        String str = rawId;
        // the id is unavailable until the application is set; callers retry while it is empty
        if (str != null) {
            // encodedId keeps its previous value when rawId is null.
            encodedId = new String(Base64Encoder.b(str.getBytes()));
        }
    }
}
