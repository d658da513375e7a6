package com.bytedance.pangolin.empower.ad.callback;

// What the host app hears of a mini program's reward video.
public interface AdVideoEventCallback {
    void onAdShow();

    void onVideoComplete();

    void onAdVideoBarClick();

    void onAdClose();

    void onSkippedVideo();

    void onVideoError();

    void onRewardVerify(boolean verified, int amount, String name);
}
