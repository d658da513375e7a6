package sdk.core.lib.settings;

import app.data.model.ApiClient;

/**
 * The SDK's app key and channel: the ones the app server client was started with
 * (SdkInitializer.preInit calls ApiClient.initialize).
 */
public class Settings {
    private static final Settings INSTANCE = new Settings();

    public static Settings getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return ApiClient.appId;
    }

    public static ChannelInfo getChannelInfo() {
        return new ChannelInfo(ApiClient.channel);
    }

    public static class ChannelInfo {
        private final String channelId;

        public ChannelInfo(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
