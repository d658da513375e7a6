package com.bytedance.pangolin.empower.appbrand.share;

// The host app's answer to a share it was asked to do.
public interface ShareEventListener {
    void onSuccess(String result);

    void onFail(String result);

    void onCancel(String result);
}
