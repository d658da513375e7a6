/*
 * Common parent for splash wrappers: it adds to AdHolder a show step that places a loaded splash
 * ad into a given container.
 */
package ad.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import app.sdk.ad.AdRequest;
import ad.base.AdHolder;

/**
 * 开屏包装类
 */
 public abstract class SplashAdWrapBase extends AdHolder {
     public SplashAdWrapBase(AdRequest request) {
        super(request);
    }

    /**
     * 显示广告
     *
     * @param activity 当前activity
     * @param adView   广告显示区域
     */
     public abstract void show(Activity activity, ViewGroup adView);
}
