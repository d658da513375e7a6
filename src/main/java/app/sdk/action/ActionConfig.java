package app.sdk.action;

/**
 * Settings of the conversion (user action) reporting: which platform reports, the channel, and
 * each platform's app ids. Built by SdkConfigBuilder.
 */
public class ActionConfig {
    public int actionType;
    public String channel;
    public String jrttAppId;
    public String gdtActionSetId;
    public String gdtSecretKey;
    public String kshouAppId;
    public String kshouAppName;
    public String pddAppId;
    public String pddAppKey;

    public static class SdkConfigBuilder {
        private final ActionConfig config = new ActionConfig();

        public static SdkConfigBuilder create() {
            return new SdkConfigBuilder();
        }

        public SdkConfigBuilder setActionType(int actionType) {
            config.actionType = actionType;
            return this;
        }

        public SdkConfigBuilder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public SdkConfigBuilder setJrttAppId(String appId) {
            config.jrttAppId = appId;
            return this;
        }

        public SdkConfigBuilder setGdtAction(String actionSetId, String secretKey) {
            config.gdtActionSetId = actionSetId;
            config.gdtSecretKey = secretKey;
            return this;
        }

        public SdkConfigBuilder setKshouApp(String appId, String appName) {
            config.kshouAppId = appId;
            config.kshouAppName = appName;
            return this;
        }

        public SdkConfigBuilder setPddApp(String appId, String appKey) {
            config.pddAppId = appId;
            config.pddAppKey = appKey;
            return this;
        }

        public ActionConfig build() {
            return config;
        }
    }
}
