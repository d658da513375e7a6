/*
 * Holds the host's start settings for the mini-program runtime. Each Builder setter returns the
 * builder, so calls chain, and build copies the builder's current fields into a new config. After
 * that only versionName can change; it stays null until setVersionName is called. Host strings are
 * looked up by int key, with a fallback the caller supplies.
 */
package app.miniapp.host.config;

import android.util.SparseArray;

// The host's start parameters for the mini-program runtime (its app id, name, channel, device id
// and keyed host strings such as the game scheme under 1008).
public class MiniAppConfig {

    private final String appId;
    private final String appName;
    private final String channel;
    private final String deviceId;
    private final String env;
    private final SparseArray<String> params;
    private String versionName;

    MiniAppConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
        this.env = builder.env;
        // A builder without params gets an empty array, so getHostString never meets null. A
        // builder's array is kept by reference, not copied.
        this.params = builder.params == null ? new SparseArray<String>() : builder.params;
    }

    public String getAid() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEnv() {
        return env;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getHostString(int key, String defaultValue) {
        // If the key is absent, defaultValue comes back: getHostString(1008, "x") gives "x" unless
        // the params held key 1008.
        return params.get(key, defaultValue);
    }

    public static class Builder {
        private String appId;
        private String appName;
        private String channel;
        private String deviceId;
        private String env;
        private SparseArray<String> params;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setParams(SparseArray<String> params) {
            this.params = params;
            return this;
        }

        /**
         * Each call makes a separate config from the builder's fields as they are now.
         */
        public MiniAppConfig build() {
            return new MiniAppConfig(this);
        }
    }
}
