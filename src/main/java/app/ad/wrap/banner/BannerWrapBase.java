/*
 * Holds the shared state of a platform banner: the Android Context, the ad View and two listener
 * slots, with the AdRequest kept by AdHolder. Subclasses call the notify methods to pass show,
 * click and close to the AdEventListener2, while they call the BannerEventHandler field directly.
 * Each of the three notify methods skips a null listener.
 */
package app.ad.wrap.banner;

import android.content.Context;
import android.view.View;

import app.sdk.ad.AdRequest;
import ad.base.AdHolder;
import app.ads.core.AdTraceInfo;
import app.banner.view.BannerEventHandler;

/**
 * banner 广告基类，统一封装不同平台的 banner 广告。
 * 提供获取 slot2Id、获取广告 View 等方法，并将广告事件回调给监听者。
 *
 * @param <T> 广告 View 类型
 */
public abstract class BannerWrapBase<T extends View> extends AdHolder {

    public Context context;
    public T view;
    /**
     * Receives show, click and close only through the notify methods; it stays null until
     * setEventListener or a direct assignment sets it.
     */
    public AdEventListener2 listener;
    //广告事件回调
    public BannerEventHandler adActionListener;

    public BannerWrapBase(Context context, T view, AdRequest config) {
        super(config);
        this.context = context;
        this.view = view;
    }

    /**
     * The slot's height from the request; BannerAdView lays the banner out with it.
     */
    public int getSlot2Id() {
        return getConfig().getHeight();
    }

    /**
     * Reads the AdRequest that AdHolder stores in its own field named context, which is separate
     * from this class's Android Context field.
     */
    public AdRequest getConfig() {
        return super.context;
    }

    public int getFormat() {
        return getConfig().getFormat();
    }

    public Context getContext() {
        return context;
    }

    public void setView(T view) {
        this.view = view;
    }

    public void notifyAdClosed() {
        // The field is copied to a local once, so the null check and the call see the same
        // listener even if setEventListener runs in between.
        AdEventListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public T getView() {
        return view;
    }

    public void notifyAdClicked(AdTraceInfo adInfo) {
        AdEventListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdClicked(adInfo);
        }
    }

    public void notifyAdShown(AdTraceInfo adInfo) {
        AdEventListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdShown(adInfo);
        }
    }

    public void setAdActionListener(BannerEventHandler adActionListener) {
        this.adActionListener = adActionListener;
    }

    public void setEventListener(AdEventListener2 listener) {
        this.listener = listener;
    }

    /**
     * AtBannerAdWrap destroys its view here and posts a delayed onDismissed to the action
     * listener.
     */
    public abstract void destroy();

    public interface ViewCallback {
        void onViewClick(View view);
    }

    public interface AdEventListener2 {
        void onAdShown(AdTraceInfo adInfo);

        void onAdClicked(AdTraceInfo adInfo);

        void onAdClosed();
    }
}
