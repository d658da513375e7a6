/*
 * Implemented by the host and handed in through EPConfig.Builder.miniProcessCallback;
 * BaseApplication supplies MiniProcessCallbackImpl's instance.
 */
package com.bytedance.pangolin.empower.appbrand.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.appbrand.share.ShareDialogListener;
import com.bytedance.pangolin.empower.appbrand.share.ShareEventListener;
import com.bytedance.pangolin.empower.appbrand.share.ShareInfoBean;

import java.util.HashMap;
import java.util.List;

import app.loader.ImageRequestBuilder;

// What the host app does for a mini program: login, images, image preview and sharing.
public interface IMiniProcessCallback {
    boolean handleActivityLoginResult(int requestCode, int resultCode, Intent data);

    boolean handleActivityShareResult(int requestCode, int resultCode, Intent data);

    void loadImage(@NonNull Context context, ImageRequestBuilder builder);

    boolean openLoginActivity(@NonNull Activity activity, HashMap<String, Object> jsonData);

    /**
     * The outcome comes back through shareEventListener; ShareEventListenerAdapter is one such
     * listener, forwarding to the runtime's result callback.
     */
    boolean share(@NonNull Activity activity, ShareInfoBean shareInfoBean, ShareEventListener shareEventListener);

    /**
     * The picked channel or a cancel goes to shareDialogListener, such as a
     * ShareDialogListenerAdapter passing it on to the runtime's item listener.
     */
    void showShareDialog(@NonNull Activity activity, ShareDialogListener shareDialogListener);

    /**
     * Either imageUrl or imageUrls may be null.
     */
    boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable String imageUrl, @Nullable List<String> imageUrls, int position);
}
