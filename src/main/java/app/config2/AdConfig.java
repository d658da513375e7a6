package app.config2;

import app.data.model.ConfigFlags;

public class AdConfig {
    public static final String CONFIG_ENCRYPT_TAG = "SdkConfigEncrypt";

    public boolean bannerEnabled;
    public boolean nativeEnabled;
    public boolean drawEnabled;
    public boolean interstitialEnabled;
    public boolean withdrawEnabled;
    public boolean signInEnabled;
    public boolean activeEnabled;
    public boolean exitHookEnabled;
    public boolean rewardEnabled;
    public boolean sceneEnabled;
    public boolean cashEnabled;
    public boolean exitEnabled;
    public boolean lockerEnabled;
    public NovelConfig withdrawConfig;
    public boolean debugEnabled;
    public ConfigFlags sdkInfo;
    public boolean hookEnabled;
    public int maxCount;
    public String sdkVersion;
    public String appKey;
    public ModeConfig modeConfig;
    public SwitchConfig switchConfig;
    public ToggleConfig toggleConfig;
    public FrequencyConfig frequencyConfig;
    public BlockListConfig blockListConfig;
    public RewardVideoHookConfig rewardVideoHookConfig;
    public ExternalAdConfig rootConfig;

    public FeedSceneConfig feedSceneConfig;
    public int retryCount;
    public ThirdPartyConfig thirdPartyConfig;
}
