package app.config2;

public class SdkConfigAccessor {
    public static RemoteConfig config;

    public static boolean isAdEnabled() {
        return config == null || config.showOnLaunch;
    }

    public static RemoteConfig.ConfigSection getFeedConfig() {
        return config != null ? config.senarySection : null;
    }

    public static RemoteConfig.ConfigSection getSplashConfig() {
        return config != null ? config.primarySection : null;
    }

    public static RemoteConfig.ConfigSection getBannerConfig() {
        return config != null ? config.septenarySection : null;
    }

    public static RemoteConfig.ConfigSection getLockerConfig() {
        return config != null ? config.nonarySection : null;
    }

    public static int getRetryLimit() {
        return config != null ? config.mode : 5;
    }

    public static RemoteConfig.ConfigSection getInterstitialConfig() {
        return config != null ? config.tertiarySection : null;
    }

    public static RemoteConfig.ConfigSection getWithdrawConfig() {
        return config != null ? config.secondarySection : null;
    }

    public static boolean isSplashEnabled() {
        return config == null || config.retryOnFail;
    }

    public static boolean isHookOn() {
        return config != null && config.enabled;
    }

    public static RemoteConfig.ConfigSection getExitConfig() {
        return config != null ? config.quaternarySection : null;
    }

    public static int getCount() {
        return config != null ? config.interval : 0;
    }

    public static boolean isRewardEnabled() {
        return config == null || config.cacheEnabled;
    }

    public static RemoteConfig.ConfigSection getDrawConfig() {
        return config != null ? config.quinarySection : null;
    }

    public static RemoteConfig.ConfigSection getRewardConfig() {
        return config != null ? config.octonarySection : null;
    }
}
