package com.bytedance.pangolin.empower.appbrand.share;

// The channel picked in the host app's share dialog, or its cancellation.
public interface ShareDialogListener {
    void onItemClick(String channelName, boolean keepOpen);

    void onCancel();
}
