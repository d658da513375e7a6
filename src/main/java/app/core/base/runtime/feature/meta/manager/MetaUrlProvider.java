/*
 * Chooses which meta API endpoints to request. The static block builds the default meta URL once,
 * from the AppUrlProvider base URL. getMetaUrls reads the "urls" array under "bdp_meta_config"
 * from the ConfigManager config. It returns a primary URL, which is the first config entry or the
 * default. When the FeatureToggle is disabled it also returns a secondary URL, which is the second
 * entry or a fixed fallback. Any exception propagates unchanged through rethrow.
 */
package app.core.base.runtime.feature.meta.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.ConfigManager;
import app.bridge.PreloadListener;
import app.core.base.locator.impl.ServiceLocator;
import app.appinfo.AppUrlProvider;
import app.mini.core.api.service.toggle.FeatureToggle;

public final class MetaUrlProvider {
    public static final MetaUrlProvider instance = new MetaUrlProvider();

    public static final String metaUrl;

    static {
        PreloadListener preloadManager = ServiceLocator.getInstance().getService(AppUrlProvider.class);
        // This is resolved only once, at class load, so a later change to the base URL is not
        // reflected here.
        metaUrl = ((AppUrlProvider) preloadManager).getBaseUrl() + "/api/apps/v3/meta";
        PreloadListener preloadManager1 = ServiceLocator.getInstance().getService(AppUrlProvider.class);
        String metaUrlTemp = ((AppUrlProvider) preloadManager1).getBaseUrl() + "/api/apps/BatchMeta";
    }

    @NotNull
    public final List<String> getMetaUrls(@NotNull Context ctx) {
        try {
            List<String> urlList = new ArrayList();
            ConfigManager configManager = ConfigManager.getInstance();
            JSONObject config = configManager.getConfig(ctx, new HashMap());
            JSONObject metaConfig = config.optJSONObject("bdp_meta_config");
            JSONArray jsonArr = null;
            if (metaConfig != null) {
                jsonArr = metaConfig.optJSONArray("urls");
            }
            List configUrlArr = new ArrayList();
            if (jsonArr != null) {
                // Entries are kept in order, and only the first two are ever used below.
                for (int i = 0; i < jsonArr.length(); i++) {
                    String jsonStr = jsonArr.getString(i);
                    configUrlArr.add(jsonStr);
                }
            }


            // Example: urls [A, B] puts A first, while a missing or empty urls array puts metaUrl
            // first.
            urlList.add((String) (configUrlArr.isEmpty() ? metaUrl : configUrlArr.get(0)));

            PreloadListener preloadManager = ServiceLocator.getInstance().getService(FeatureToggle.class);
            // When the toggle is disabled, urls [A, B] gives [A, B], urls [A] gives [A, fixed
            // fallback], and no urls gives [metaUrl, fixed fallback]. When it is enabled, only one
            // URL is returned.
            if (!((FeatureToggle) preloadManager).isEnabled()) {
                String url = configUrlArr.size() > 1 ? (String) configUrlArr.get(1) : "https://microapp.example/api/apps/v3/meta";
                // The fallback literal is non-empty, so a URL is skipped here only when the second
                // config entry is itself "".
                if (!TextUtils.isEmpty(url)) {
                    urlList.add(url);
                }
            }
            return urlList;
        } catch (Throwable thrown) {
            // The generic cast is erased, so the original throwable, such as a JSONException from
            // getString, propagates as is.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
