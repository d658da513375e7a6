/*
 * Contract that each ad platform loader implements, with one load method per ad format taking the
 * request and a callback. Splash also takes the Activity and the ViewGroup it shows into.
 */
package ad.gdt.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.sdk.ad.AdRequest;
import app.sdk.callback.AdListener;
import ad.gdt.loader.cache.AdLoadListener;

public interface AdLoader {

    void loadSplashAd(Activity activity, AdRequest request, ViewGroup container, AdListener listener);

    void loadNativeAd(Context context, AdRequest request, AdLoadListener listener);

    void loadFullScreenAd(Context context, AdRequest request, AdLoadListener listener);

    void loadRewardVideoAd(Context context, AdRequest request, AdLoadListener listener);

    /**
     * Draw video takes the listener type from app.sdk.ad.callback, not the cache package one the
     * other formats use.
     */
    void loadDrawVideoAd(Context context, AdRequest request, app.sdk.ad.callback.AdLoadListener listener);

    void loadBannerAd(Context context, AdRequest request, AdLoadListener listener);


}
