package app.core.bridge;

import ad.empower.host.AdConfig;

/**
 * The mini-program ad layer's settings: the key (code id) an ad is loaded for unless the caller
 * names one, which is the reward-video id the host configured.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getKey() {
        return AdConfig.instance.getDefaultCodeId();
    }
}
