/*
 * Implementation of the mini-program process callback, shared as a single instance through
 * SingletonHolder. Its methods log their arguments and return fixed answers. Only the login result
 * check depends on its input: it accepts request code 100. Image loading and the share dialog do
 * nothing beyond logging, or nothing at all.
 */
package app.callback3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.appbrand.callback.IMiniProcessCallback;
import com.bytedance.pangolin.empower.appbrand.share.ShareDialogListener;
import com.bytedance.pangolin.empower.appbrand.share.ShareEventListener;
import com.bytedance.pangolin.empower.appbrand.share.ShareInfoBean;

import java.util.HashMap;
import java.util.List;

import app.device.Logger;
import app.loader.ImageRequestBuilder;

public class MiniProcessCallbackImpl implements IMiniProcessCallback {

    /**
     * 登录请求码。
     */
    public static final int LOGIN_REQUEST_CODE = 100;

    public static final String TAG = "MiniProcessCallbackImpl";

    /**
     * The holder's static field is created when the holder class is first used, so both
     * getInstance methods return the same object.
     */
    public static class SingletonHolder {
        public static MiniProcessCallbackImpl instance = new MiniProcessCallbackImpl();

        public static MiniProcessCallbackImpl getInstance() {
            return instance;
        }
    }

    public static MiniProcessCallbackImpl getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public boolean handleActivityLoginResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "handleActivityLoginResult", requestCode, resultCode);
        // Returns true only for LOGIN_REQUEST_CODE (100): code 100 gives true, and any other code,
        // such as 101, gives false, whatever resultCode and data are.
        return requestCode == LOGIN_REQUEST_CODE;
    }

    @Override
    public boolean handleActivityShareResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "handleActivityShareResult", requestCode, resultCode);
        // Returns true for every request code.
        return true;
    }

    @Override
    public void loadImage(@NonNull Context context, ImageRequestBuilder builder) {
        // Only logs; no image is loaded into the builder's target.
        Logger.debug(TAG, "loadImage");
    }

    @Override
    public boolean openLoginActivity(@NonNull Activity activity, HashMap<String, Object> jsonData) {
        Logger.debug(TAG, "openLoginActivity", jsonData);
        // Returns true without starting any activity.
        return true;
    }

    @Override
    public boolean share(@NonNull Activity activity, ShareInfoBean shareInfoBean, ShareEventListener shareEventListener) {
        Logger.debug(TAG, "share", shareInfoBean);
        // Returns true without sharing and without calling shareEventListener.
        return true;
    }

    @Override
    public void showShareDialog(@NonNull Activity activity, ShareDialogListener shareDialogListener) {

    }

    @Override
    public boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable String imageUrl, @Nullable List<String> imageUrls, int position) {
        Logger.debug(TAG, "startImagePreviewActivity", imageUrl, imageUrls, position);
        // Returns false for any arguments, after logging them.
        return false;
    }
}
