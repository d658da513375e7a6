/*
 * Forwards each of the three share outcomes, with its result string unchanged, to the matching
 * method of the ShareResultCallback given at construction.
 */
package com.bytedance.pangolin.empower.appbrand.share;

import app.share.bridge.ShareResultCallback;

// Hands the host app's share answer back to the mini-program runtime.
public class ShareEventListenerAdapter implements ShareEventListener {

    /**
     * Must not be null: a null callback throws on the first outcome.
     */
    private final ShareResultCallback callback;

    public ShareEventListenerAdapter(ShareResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFail(String result) {
        callback.onFail(result);
    }

    @Override
    public void onCancel(String result) {
        callback.onCancel(result);
    }
}
