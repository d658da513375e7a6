/*
 * Lazily created singleton that returns settings JSON from a preferences-backed store and
 * refreshes stale settings in the background. getConfig returns the stored settings at once. When
 * they are an hour old or more, it also posts an AppLoadTask. loadConfig builds a request from the
 * caller's parameters and fetches on the calling thread, yielding a SettingsModel stamped with the
 * current time, or null on failure. Static accessors expose the fields and the private fetch to
 * outside code.
 */
package app.bridge;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

import settings.api.SettingsRequest;
import settings.api.SettingsResponse;
import settings.api.SettingsService;
import app.sdk.info.ApplicationProvider;
import app.sdk.info.InfoHost;
import app.core.base.locator.impl.ServiceLocator;
import app.host.bridge.MiniAppHostFacade;

public class ConfigManager {
    public static ConfigManager instance = null;
    public InfoHost cacheStore;
    public ConfigStore settings;
    public SettingsService requester;

    @NonNull
    public JSONObject getConfig(@NonNull Context context, @NonNull Map<String, String> map) {
        SettingsModel load = this.settings.load();
        // Cached settings older than one hour are refreshed in the background
        if (!(System.currentTimeMillis() - load.getTimestamp() < 3600000)) {
            // The caller still gets the stale settings now. The task receives this manager, the
            // params, the loaded model and the context.
            ThreadHelper.postTask(new AppLoadTask(this, map, load, context));
        }
        JSONObject settings2 = load.getSettings();
        // This never returns null, because missing settings become an empty object.
        return settings2 == null ? new JSONObject() : settings2;
    }

    public ConfigManager() {
        // All dependencies come from the service locator, so it must already provide them when the
        // manager is first created.
        this.settings = new ConfigStore(MiniAppHostFacade.getInstance().getSharedPreferences(ServiceLocator.getInstance().getService(ApplicationProvider.class).getApplication().getApplicationContext(), "bdp_settings_config"));
        this.requester = ServiceLocator.getInstance().getService(SettingsService.class);
        this.cacheStore = ServiceLocator.getInstance().getService(InfoHost.class);
    }

    public static ConfigStore getSettings(ConfigManager configManager) {
        return configManager.settings;
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                // This is checked again inside the lock, so two threads racing here create only
                // one manager.
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private SettingsModel fetchConfig(Context context, SettingsRequest settingsRequest) {
        SettingsResponse fetchSettings = this.requester.fetchSettings(context, settingsRequest);
        // A failed response yields null instead of a partial model.
        if (!fetchSettings.success) {
            return null;
        }
        SettingsModel settingsModel = new SettingsModel();
        settingsModel.setCtxInfos(fetchSettings.ctxInfos);
        settingsModel.setVidInfo(fetchSettings.vidInfo);
        settingsModel.setSettings(fetchSettings.settings);
        // getConfig compares this timestamp against its one-hour window.
        settingsModel.setTimestamp(System.currentTimeMillis());
        return settingsModel;
    }

    public static SettingsModel fetchConfig(ConfigManager configManager, Context context, SettingsRequest settingsRequest) {
        return configManager.fetchConfig(context, settingsRequest);
    }

    public static InfoHost getCacheStore(ConfigManager configManager) {
        return configManager.cacheStore;
    }

    @Nullable
    public SettingsModel loadConfig(@NonNull Context context, @NonNull Map<String, String> map) {
        // This runs the fetch on the calling thread and returns null when it fails.
        return fetchConfig(context, new SettingsRequest.Builder(this.cacheStore).setParams(map).build());
    }
}
