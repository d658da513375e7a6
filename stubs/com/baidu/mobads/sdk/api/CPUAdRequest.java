// Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api): parameters of a content feed request.
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    String customUserId;
    int downloadAppConfirmPolicy;
    int listScene;

    public String getCustomUserId() {
        return customUserId;
    }

    public static class Builder {
        private final CPUAdRequest request = new CPUAdRequest();

        public Builder setCustomUserId(String customUserId) {
            request.customUserId = customUserId;
            return this;
        }

        public Builder setDownloadAppConfirmPolicy(int policy) {
            request.downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setListScene(int listScene) {
            request.listScene = listScene;
            return this;
        }

        public CPUAdRequest build() {
            return request;
        }
    }
}
