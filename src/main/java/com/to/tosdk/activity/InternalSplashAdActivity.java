/*
 * Launches a splash screen over another activity, reports when it starts and finishes to the
 * internal callback on SplashAdHelper, and supplies its two splash ad ids, positions and image
 * mode to the InternalSplashActivity base. startSelf stores the launching activity in a weak
 * reference before calling onTrigger. finish passes that same activity to onFinish, or null if it
 * has been collected or startSelf never ran.
 */
package com.to.tosdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.splash2.InternalSplashActivity;
import app.device.Logger;
import app.channel.ChannelManager;
import app.ads.splash.SplashAdHelper;

public class InternalSplashAdActivity extends InternalSplashActivity {

	public static final String TAG3 = "InternalSplashAdActivity";
	/**
	 * Static, so every instance shares it; each startSelf call replaces it, so onFinish always
	 * gets the most recent launcher.
	 */
	public static WeakReference<Activity> lastActivity;

	public static void startSelf(Activity activity) {

		Logger.debug(TAG3, "startSelf");

		Intent intent = new Intent(activity,
				InternalSplashAdActivity.class);

		activity.startActivity(intent);


		lastActivity = new WeakReference<>(activity);

		if (SplashAdHelper.callbackInternal != null) {
			String simpleName = activity.getClass().getSimpleName();
			Logger.info(TAG3, "onTrigger simpleName", simpleName);
			SplashAdHelper.callbackInternal.onTrigger(simpleName);
		}

	}

    @Override
    public void finish() {

    	// The base finish runs first, so onFinish is reached after this activity has already begun
    	// finishing.
    	super.finish();

		if (SplashAdHelper.callbackInternal != null) {

			Activity activity = lastActivity != null ? lastActivity.get() : null;
			SplashAdHelper.callbackInternal.onFinish(activity);
		}
	}

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		ChannelManager.getInstance().startApp();
    }


	@Override
	public String getFirstAdId() {
		return "6adc94a835bb";
	}

	@Override
	public String getFirstAdPosition() {
		return "闪屏-切换闪屏(一屏)";
	}

	@Override
	public String getSecondAdId() {
		return "2dfc2eda014f";
	}

	@Override
	public String getSecondAdPosition() {
		return "闪屏-切换闪屏(二屏)";
	}

	@Override
	public boolean isImageSplash() {
		return true;
	}
}
