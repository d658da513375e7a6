/*
 * Shows a splash ad screen when the user leaves the app and runs a one-shot callback once the
 * splash moves on; start stores the callback in a static field, and goNext fires it and then
 * clears it.
 */
package com.to.ad.splash;

import android.app.Activity;
import android.content.Intent;

import app.splash2.FinishCallback;
import app.splash2.InternalSplashActivity;

/**
 * 退出时的开屏。
 * 使用方法：
 * 当用户退出应用时调用ToExitSplashAdActivity.start。
 */
public class ToExitSplashAdActivity extends InternalSplashActivity {

    public static final String TAG2 = "ToExitSplashAdActivity";


    /**
     * Static so the launched activity can reach the callback passed to start; a later start call
     * replaces any callback not yet fired.
     */
    public static FinishCallback exitCallback;


    public static void start(Activity activity, FinishCallback callback) {
        Intent intent = new Intent(activity, ToExitSplashAdActivity.class);
        ToExitSplashAdActivity.exitCallback = callback;
        activity.startActivity(intent);
    }

    @Override
    public String getSecondAdPosition() {
        // No second ad slot is configured, so both the second position and the second id are null.
        return null;
    }

    @Override
    public void goNext() {
        super.goNext();
        if (exitCallback != null){
            exitCallback.onFinished();
            // Cleared after firing so a repeated goNext does not run the callback twice.
            exitCallback = null;
        }

    }

    @Override
    public String getSecondAdId() {
        return null;
    }

    @Override
    public String getFirstAdId() {
        return "72bc2114cfc3";
    }

    @Override
    public boolean isImageSplash() {
        return false;
    }

    @Override
    public String getFirstAdPosition() {
        return "返回键退出-闪屏";
    }
}
