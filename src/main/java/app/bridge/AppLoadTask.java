/*
 * Runnable that builds a settings request from the given params and the stored config's context
 * info. It then fetches settings through ConfigManager and saves the response in ConfigManager's
 * settings store.
 */
package app.bridge;

import android.content.Context;

import java.util.Map;

import settings.api.SettingsRequest;

public class AppLoadTask implements Runnable {
    public final ConfigManager executor;
    public final Map params;
    public final SettingsModel config;
    public final Context context;

    public AppLoadTask(ConfigManager executor, Map params, SettingsModel config, Context context) {
        this.executor = executor;
        this.params = params;
        this.config = config;
        this.context = context;
    }

    @Override
    public void run() {
        SettingsRequest settingsRequest = new SettingsRequest.Builder(ConfigManager.getCacheStore(executor))
                .setParams(params)
                .setCtxInfos(config.getCtxInfos())
                .build();
        SettingsModel response = ConfigManager.fetchConfig(executor, context, settingsRequest);
        // On a null response nothing is saved, so the settings stored earlier stay in place.
        if (response != null) {
            ConfigManager.getSettings(executor).save(response);
        }
    }
}
