/*
 * Holds one loaded banner, puts its view into a FrameLayout created inside a caller's ViewGroup,
 * and loads a replacement each time the current banner is clicked. show attaches the container on
 * the main thread, or posts the attach otherwise. placeBannerView bottom-centres the view and
 * scales it down to the slot height after its first layout. A refresh reloads through AdManager
 * with the stored request, swaps the view and destroys the previous wrapper. dispose marks the
 * instance destroyed once, so loads that finish later are discarded.
 */
package app.banner.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.ad.wrap.banner.BannerWrapBase;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.device.Logger;
import app.device.ThreadUtils;
import ad.gdt.loader.cache.AdLoadListener;
import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;

/**
 * 封装横幅广告的可视容器并负责重新请求
 */
public class BannerAdView {

    public static final String TAG = "ToBannerAd";

    /**
     * Reused for every refresh, with its payload reset to the current report tag before each load.
     */
    public AdRequest loader;

    /**
     * View of the wrapper most recently given to setAd. attachTo places it, and dispose posts the
     * release through it when called off the main thread.
     */
    public View bannerView;

    /**
     * Created by attachTo and null until then. refreshBanner takes its context, so a refresh needs
     * show to have attached it first.
     */
    public FrameLayout container;

    /**
     * Wrapper currently shown. Its getFormat and getSlot2Id values size the view, and it is
     * destroyed when replaced or released.
     */
    public BannerWrapBase loadedBanner;

    public BannerEventHandler listener;

    /**
     * Set once by dispose. After that, a refresh that completes destroys the new banner instead of
     * showing it.
     */
    public boolean destroyed;

    /**
     * setAd runs here, so the banner must be non-null, and it receives the handler as its action
     * listener.
     */
    public BannerAdView(AdRequest loader, BannerWrapBase banner, BannerEventHandler listener) {
        this.loader = loader;
        this.listener = listener;
        setAd(banner);
    }

    /**
     * Static bridges let the anonymous classes below call the private methods.
     */
    public static void requestBanner(BannerAdView adView) {
        adView.doRequestBanner();
    }

    public static void refresh(BannerAdView adView) {
        adView.refreshBanner();
    }

    public static void runDestroy(BannerAdView adView) {
        adView.releaseBanner();
    }

    /**
     * Loads nothing. It installs the event listener on the current wrapper, so it must run again
     * for every new wrapper, as refreshBanner does.
     */
    private void doRequestBanner() {
        if (loadedBanner != null) {
            loadedBanner.setEventListener(new BannerWrapBase.AdEventListener2() {
                @Override
                public void onAdShown(AdTraceInfo p) {
                    Logger.debug("ToSdk", TAG, "onBannerShow");
                }

                @Override
                public void onAdClosed() {
                    Logger.debug("ToSdk", TAG, "onBannerClose");
                    // A close disposes the whole view and its container, not only the banner.
                    BannerAdView.this.dispose();
                }

                @Override
                public void onAdClicked(AdTraceInfo p) {
                    Logger.debug("ToSdk", TAG, "onBannerClicked");
                    // 自动重新请求
                    refresh(BannerAdView.this);
                }
            });
        }
    }

    public static void attachGroup(BannerAdView adView, ViewGroup group) {
        adView.attachTo(group);
    }

    private void attachTo(ViewGroup group) {
        // Each call creates a new container. show refuses to attach again while the previous
        // container still has a parent.
        container = new FrameLayout(group.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 首先添加容器
        group.addView(container, lp);
        // 把已经加载好的视图添加上去
        placeBannerView(bannerView, false);
    }

    public static void assignAd(BannerAdView adView, BannerWrapBase banner) {
        adView.setAd(banner);
    }

    public static void placeView(BannerAdView adView, View adView1, boolean clear) {
        adView.placeBannerView(adView1, clear);
    }

    private void setAd(BannerWrapBase adWrap) {
        loadedBanner = adWrap;
        // Every new wrapper reports to the same BannerEventHandler passed to the constructor.
        adWrap.setAdActionListener(listener);
        bannerView = adWrap.getView();
    }

    private void refreshBanner() {
        Logger.debug("ToSdk", TAG, "refreshBanner");
        // The context comes from the container, so attachTo must have run.
        Context context = container.getContext();
        loader.setPayload(AdEventReporter.getReportTag());
        AdManager.getInstance().loadBannerAd(context, loader, new AdLoadListener<BannerWrapBase>() {
            @Override
            public void onAdRequest(AdTraceInfo p) {

            }

            @Override
            public void onAdLoaded(BannerWrapBase adWrap, AdTraceInfo p, boolean inspect) {
                // A load that finishes after dispose is destroyed at once and never shown.
                if (destroyed) {
                    adWrap.destroy();
                    return;
                }
                // The old wrapper is kept so it can be destroyed only after the new view has
                // replaced it.
                BannerWrapBase oldBanner = loadedBanner;
                assignAd(BannerAdView.this, adWrap);
                // Re-installs the event listener on the new wrapper. Without it, clicks and closes
                // on the new banner would trigger neither refresh nor dispose.
                requestBanner(BannerAdView.this);
                // 放置新的广告
                placeView(BannerAdView.this, adWrap.getView(), true);
                // Skips the destroy when the loader returned the same wrapper instance.
                if (oldBanner != null && oldBanner != adWrap) {
                    oldBanner.destroy();
                }
            }

            // A failed refresh is ignored, and the current banner stays in place.
            @Override
            public void onAdError(AdError2 error, AdTraceInfo p) {

            }

        });
    }

    /**
     * The container may be null if the view was never shown. Only an attached container is removed
     * from its parent.
     */
    private void releaseBanner() {
        if (loadedBanner != null) {
            loadedBanner.destroy();
        }
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public void show(final ViewGroup group) {
        Logger.debug("ToSdk", TAG, "show", group);
        // A container that still has a parent means the banner is on screen, so a second call is
        // logged and ignored.
        if (container != null && container.getParent() != null) {
            Logger.error("ToSdk", TAG, "show", "had shown");
            return;
        }
        doRequestBanner();
        // 展示
        if (ThreadUtils.isMainThread()) {
            attachTo(group);
        } else {
            // Off the main thread, the attach is queued through the group, so the container
            // appears after this method returns.
            group.post(new Runnable() {
                @Override
                public void run() {
                    attachGroup(BannerAdView.this, group);
                }
            });
        }
    }

    /**
     * 把广告放置到容器上
     */
    private void placeBannerView(View view, boolean clear) {
        // Also covers a wrapper whose getView returned null.
        if (view == null) {
            return;
        }
        // On a refresh, clear is true, so the old banner view is removed before the new one is
        // added.
        if (clear) {
            container.removeAllViews();
        }
        // A positive getSlot2Id is the height. Zero or negative falls back to WRAP_CONTENT, while
        // getFormat supplies the width.
        int h = loadedBanner.getSlot2Id();
        if (h <= 0) {
            h = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(loadedBanner.getFormat(), h);
        // Bottom-centred, matching the scale pivot set after layout.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.addView(view, lp);

        // The same slot value is the height the view is scaled down to.
        final int targetHeight = loadedBanner.getSlot2Id();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = view.getWidth();
                int height = view.getHeight();
                Logger.debug("ToSdk", TAG, "BannerView size", width, height);
                // Waits for a real size above one pixel, then removes the listener so the scaling
                // runs once.
                if (width > 1 && height > 1) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 缩放适配
                    if (targetHeight > 0 && targetHeight < height) {
                        // Example: a target of 150 and a measured height of 200 give a ratio of
                        // 0.75. The pivot at bottom centre keeps the scaled view on the bottom
                        // edge, and views no taller than the target stay unscaled.
                        float ratio = targetHeight * 1.0f / height;
                        Logger.debug("ToSdk", TAG, "ratio", ratio);
                        view.setPivotX(width / 2.0F);
                        view.setPivotY(height);
                        view.setScaleX(ratio);
                        view.setScaleY(ratio);
                    }
                }
            }
        });
    }

    /**
     * Changes only the container, so before show it does nothing.
     */
    public void setVisibility(int visibility) {
        Logger.debug("ToSdk", TAG, "setVisibility", visibility);
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    /**
     * The destroyed flag makes this run at most once. Off the main thread, release is posted
     * through bannerView, and nothing is released if bannerView is null.
     */
    public void dispose() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (ThreadUtils.isMainThread()) {
            releaseBanner();
        } else {
            if (bannerView != null) {
                bannerView.post(new Runnable() {
                    @Override
                    public void run() {
                        runDestroy(BannerAdView.this);
                    }
                });
            }
        }
    }

}
