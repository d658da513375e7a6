// Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api): parameters of the novel channel page.
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {
    String customUserId;
    CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;

    public String getCustomUserId() {
        return customUserId;
    }

    public CpuLpFontSize getLpFontSize() {
        return lpFontSize;
    }

    public static class Builder {
        private final CPUWebAdRequestParam param = new CPUWebAdRequestParam();

        public Builder setCustomUserId(String customUserId) {
            param.customUserId = customUserId;
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize size) {
            param.lpFontSize = size;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return param;
        }
    }
}
