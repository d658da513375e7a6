package app.lifecycle;

import android.content.Context;

import app.data.model.ApiClient;
import app.data.model.AppConfig;
import app.data.model.Callback2;
import app.device.SpHelper;

/**
 * Loads the app's own settings (AppConfig) and the ad scenes from the app server. The last good
 * copies are kept, so a start serves them before the server answers.
 */
public class ConfigLoader {
    public static final String SP_NAME = "sp_name_sdk";
    public static final String SP_KEY_APP_CONFIG = "sp_key_app_config";
    public static final String SP_KEY_AD_CONFIG = "sp_key_ad_config";

    public static AppConfig appConfig;
    // Set once the server has answered the app config request, either way.
    public static volatile boolean configLoaded;

    public static void loadConfig(Context context) {
        SpHelper sp = SpHelper.getSp(SP_NAME);
        AppConfig cached = AppConfig.fromJson(sp.getString(SP_KEY_APP_CONFIG));
        if (cached != null) {
            appConfig = cached;
        }
        AdConfigHelper.getInstance().apply(sp.getString(SP_KEY_AD_CONFIG), false);
        ApiClient.fetchAppConfigInfo(new Callback2<String>() {
            @Override
            public void onSuccess(int code, String data) {
                AppConfig config = AppConfig.fromJson(data);
                if (config != null) {
                    appConfig = config;
                    SpHelper.getSp(SP_NAME).putString(SP_KEY_APP_CONFIG, data);
                }
                configLoaded = true;
            }

            @Override
            public void onFailure(int code, String message) {
                configLoaded = true;
            }
        });
    }

    public static void fetchAdConfig() {
        ApiClient.fetchPayPlanScene(new Callback2<String>() {
            @Override
            public void onSuccess(int code, String data) {
                if (AdConfigHelper.getInstance().apply(data, true)) {
                    SpHelper.getSp(SP_NAME).putString(SP_KEY_AD_CONFIG, data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }
}
