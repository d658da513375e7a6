// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK: a feed ad (a self-rendered ad).
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(String codeId) {
        super(codeId);
    }
}
