/*
 * Fetches the SDK config as JSON from the app server, parses it into an AdConfig plus a few
 * top-level values, and serves them through static getters that all read the one sInstance. init()
 * replays the body cached in prefs, so the getters have values before the network answers.
 * fetchChannelConfig stores the channel id and then calls requestConfig, which sends that id. On
 * success apply parses the body, and only a body that parses is written back to prefs and handed
 * to the callback. Until some body has parsed, the getters return the field defaults.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.data.model.ConfigFlags;
import app.device.Logger;
import app.device.SpHelper;

/**
 * Loads the SDK config from the app server and serves its parts. The last good copy is kept in
 * prefs, so init() serves it at once on the next start, before the server answers.
 */
public class ConfigManager {
    public static final String TAG = "ConfigManager";
    /**
     * Prefs file and key holding the last body that apply accepted, which init reads back on the
     * next start.
     */
    public static final String SP_NAME = "sp_name_sdk";
    public static final String SP_KEY_CONFIG = "sp_key_sdk_config";

    /**
     * Created eagerly; every static method reads or writes this instance's fields.
     */
    public static ConfigManager sInstance = new ConfigManager();

    public AdConfig adConfig;
    public NovelConfig withdrawRule;
    public ExitAdConfig exitAdConfig;
    /**
     * 0 when the key is missing, since optInt defaults to 0.
     */
    public int splashTimeoutMillis;
    // In minutes; negative means the locker feeds never launch.
    public int lockerFeedsInterval = -1;
    public boolean flowInfoEnabled;
    public boolean newsFeedsTabEnabled;
    public boolean guoshenEnabled;
    /**
     * Sent with every request. It stays null until fetchChannelConfig sets it, so an earlier
     * requestConfig call sends null.
     */
    public String channelId;

    public interface ConfigCallback {
        void onLoadSuccess(AdConfig adConfig);

        void onLoadFailed();
    }

    /**
     * An empty or absent cache leaves the defaults in place: lockerFeedsInterval -1, and null,
     * false or 0 elsewhere. No callback is involved.
     */
    public static void init() {
        String cached = SpHelper.getSp(SP_NAME).getString(SP_KEY_CONFIG);
        if (!TextUtils.isEmpty(cached)) {
            sInstance.apply(cached);
        }
    }

    public static void fetchChannelConfig(String channelId, ConfigCallback callback) {
        sInstance.channelId = channelId;
        requestConfig(callback);
    }

    /**
     * A body that does not parse keeps the config in force and counts as a failure.
     */
    public static void requestConfig(final ConfigCallback callback) {
        ApiClient.fetchOldClientConfig(sInstance.channelId, new Callback2<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // The same parse path as init, so a fresh body replaces the cached values in
                // memory before it is stored.
                AdConfig config = sInstance.apply(data);
                if (config == null) {
                    // Routes through onFailure so the log and onLoadFailed run the same way as a
                    // network failure; the bad body is never cached.
                    onFailure(code, "bad config");
                    return;
                }
                // Written only after a successful parse, so a bad answer never overwrites the last
                // good cache.
                SpHelper.getSp(SP_NAME).putString(SP_KEY_CONFIG, data);
                if (callback != null) {
                    callback.onLoadSuccess(config);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.debug("ToSdk", TAG, "requestConfig", "fail", code, message);
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }
        });
    }

    /**
     * Returns null for an empty body or invalid JSON. Otherwise it returns the new AdConfig, which
     * also becomes adConfig.
     */
    public AdConfig apply(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            AdConfig config = new AdConfig();
            // Each flag is true only when its key holds exactly 1. A missing key, 0 or 2 all give
            // false, because optInt defaults to 0.
            config.bannerEnabled = json.optInt("banner") == 1;
            config.nativeEnabled = json.optInt("native") == 1;
            config.drawEnabled = json.optInt("draw") == 1;
            config.interstitialEnabled = json.optInt("interstitial") == 1;
            config.withdrawEnabled = json.optInt("withdraw") == 1;
            config.signInEnabled = json.optInt("signIn") == 1;
            config.activeEnabled = json.optInt("active") == 1;
            config.exitHookEnabled = json.optInt("exitHook") == 1;
            config.rewardEnabled = json.optInt("reward") == 1;
            config.sceneEnabled = json.optInt("scene") == 1;
            config.cashEnabled = json.optInt("cash") == 1;
            config.exitEnabled = json.optInt("exit") == 1;
            config.lockerEnabled = json.optInt("locker") == 1;
            config.debugEnabled = json.optInt("debug") == 1;
            config.hookEnabled = json.optInt("hook") == 1;
            config.maxCount = json.optInt("maxCount");
            config.retryCount = json.optInt("retryCount");
            config.sdkVersion = json.optString("sdkVersion");
            config.appKey = json.optString("appKey");
            // Sub-configs are read with optString, so a missing key gives "". The shown parsers,
            // ExitAdConfig and ExternalAdConfig, return null for that, so callers of those parts
            // must handle null.
            config.withdrawConfig = NovelConfig.parse(json.optString("withdrawConfig"));
            config.sdkInfo = ConfigFlags.parse(json.optString("sdkInfo"));
            config.modeConfig = ModeConfig.parse(json.optString("modeConfig"));
            config.switchConfig = SwitchConfig.parse(json.optString("switchConfig"));
            config.toggleConfig = ToggleConfig.parse(json.optString("toggleConfig"));
            config.frequencyConfig = FrequencyConfig.parse(json.optString("frequencyConfig"));
            config.blockListConfig = BlockListConfig.parse(json.optString("blockListConfig"));
            config.rewardVideoHookConfig = RewardVideoHookConfig.parse(json.optString("rewardVideoHookConfig"));
            config.rootConfig = ExternalAdConfig.parse(json.optString("externalAdConfig"));
            config.feedSceneConfig = FeedSceneConfig.parse(json.optString("feedSceneConfig"));
            config.thirdPartyConfig = ThirdPartyConfig.parse(json.optString("thirdPartyConfig"));

            // Instance fields are assigned only after the whole AdConfig is built. An exception
            // thrown above this line leaves the previous instance state untouched.
            exitAdConfig = ExitAdConfig.parse(json.optString("exitAdConfig"));
            splashTimeoutMillis = json.optInt("splashTimeout");
            // The explicit -1 default keeps the field's initial value when the key is absent.
            lockerFeedsInterval = json.optInt("lockerFeedsInterval", -1);
            flowInfoEnabled = json.optInt("flowInfo") == 1;
            newsFeedsTabEnabled = json.optInt("newsFeedsTab") == 1;
            guoshenEnabled = json.optInt("guoshen") == 1;
            // Aliases the parsed withdraw config so getWithdrawConfig needs no null check on
            // adConfig.
            withdrawRule = config.withdrawConfig;
            adConfig = config;
            // The out-of-app pages' switches (the home key, the locker texts) read the same config.
            SdkConfigAccessor.config = RemoteConfig.parse(data);
            return config;
        } catch (JSONException e) {
            // Returning null here is what requestConfig treats as a failure.
            Logger.debug("ToSdk", TAG, AdConfig.CONFIG_ENCRYPT_TAG, e.getMessage());
            return null;
        }
    }

    public static NovelConfig getWithdrawConfig() {
        return sInstance.withdrawRule;
    }

    /**
     * Null until a config has been applied, and null when the body had no block-list part.
     */
    public static BlockListConfig getNativeAdConfig() {
        return sInstance.adConfig != null ? sInstance.adConfig.blockListConfig : null;
    }

    public static RewardVideoHookConfig getRewardVideoHookConfig() {
        return sInstance.adConfig != null ? sInstance.adConfig.rewardVideoHookConfig : null;
    }

    public static ExitAdConfig getExitAdConfig() {
        return sInstance.exitAdConfig;
    }

    /**
     * False when no config is applied, when externalAdConfig is missing, or when its "secondary"
     * value is not 1.
     */
    public static boolean isExternalAdSecondaryEnabled() {
        return sInstance.adConfig != null && sInstance.adConfig.rootConfig != null
                && sInstance.adConfig.rootConfig.secondaryEnabled;
    }

    public static int getSplashTimeoutMillis() {
        return sInstance.splashTimeoutMillis;
    }

    public static int getLockerFeedsInterval() {
        return sInstance.lockerFeedsInterval;
    }

    public static boolean isFlowInfoEnabled() {
        return sInstance.flowInfoEnabled;
    }

    public static boolean isNewsFeedsTabEnabled() {
        return sInstance.newsFeedsTabEnabled;
    }

    public static boolean isGuoshenEnabled() {
        return sInstance.guoshenEnabled;
    }
}
