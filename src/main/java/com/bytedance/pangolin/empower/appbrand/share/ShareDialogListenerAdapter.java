package com.bytedance.pangolin.empower.appbrand.share;

import app.share.bridge.ShareItemListener;

// Hands the channel picked in the host app's share dialog back to the mini-program runtime.
public class ShareDialogListenerAdapter implements ShareDialogListener {

    private final ShareItemListener listener;

    public ShareDialogListenerAdapter(ShareItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(String channelName, boolean keepOpen) {
        listener.onItemClick(channelName, keepOpen);
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }
}
