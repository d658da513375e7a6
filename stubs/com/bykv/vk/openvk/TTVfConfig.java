// Stand-in for the Pangle ad SDK in its com.bykv.vk.openvk form: the SDK's start settings (the app id).
package com.bykv.vk.openvk;

public class TTVfConfig {
    private final String appId;

    TTVfConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTVfConfig build() {
            return new TTVfConfig(appId);
        }
    }
}
