/*
 * Connects a banner placement to the loading pipeline. loadAdWithListener creates an ATBannerView
 * and its AtBannerAdWrap, then sizes the view and sets its placement id from the request. It
 * attaches one listener, starts loading and then reports the request. The listener sends load
 * success and failure to the library listener, and sends show, click, close and auto-refresh
 * events to the wrap. A cached wrap gets the same listener again with a null library listener, so
 * only its wrap-side events are forwarded.
 */
package ads.loader.bridge;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.cache.AdLoadListener;
import app.ad.wrap.banner.AtBannerAdWrap;
import app.ad.wrap.banner.BannerWrapBase;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.device.Logger;
import adsdk.platform.banner.api.BannerListener;
import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;

public class BannerAdLoader extends BaseAdLoader<AtBannerAdWrap> {
    public static final String TAG = "ToATBannerAdLoader";

    /**
     * Both fields are set again on each loadAdWithListener call, so a later call replaces the wrap
     * and the view it holds.
     */
    public AtBannerAdWrap adWrapper;
    public ATBannerView bannerView;
    public String adUnitId;

    public BannerAdLoader(Context context, AdRequest request, AdLoadListener<AtBannerAdWrap> libraryListener) {
        super(context, request, libraryListener);
    }

    /**
     * The rebind passes a null library listener, and both load callbacks check for null before
     * use, so a cached wrap forwards no load results. The listener is attached to the view
     * returned by cached.getView().
     */
    @Override
    public void onCacheHit(AtBannerAdWrap cached) {
        Logger.info("ToSdk", TAG, "onAdLoadedFromCache", getRequestTag());
        // 加载回来的, 再次绑定监听器
        this.bindListener(cached, null);
    }

    @Override
    public void loadAdWithListener(AdLoadListener libraryListener) {
        // The view is created first because the wrap is built around it, and configureView and
        // bindListener both act on this same instance.
        bannerView = new ATBannerView(context);
        adWrapper = new AtBannerAdWrap(context, bannerView, request);

        // 设置 banner 属性
        configureView(this.bannerView);
        // 绑定加载时的监听器
        bindListener(this.adWrapper, libraryListener);
        // Loading starts only after the listener is attached, so a result raised while loading is
        // not lost.
        this.bannerView.loadAd();
        // 去请求广告
        if (libraryListener != null) {
            // The request is reported after loadAd has been called, and its trace info carries no
            // AdInfo.
            libraryListener.onAdRequest(createResult());
        }
    }

    /**
     * The banner entry on AdManager is used here; no view is built in this method.
     */
    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().loadBannerAd(context, request, listener);
    }

    /**
     * <p>配置加载时的样式参数</p>
     */
    private void configureView(ATBannerView atBannerView) {
        // Example: width 320 and height 0 give LayoutParams(320, WRAP_CONTENT). A height of -1
        // (MATCH_PARENT) is also replaced, because any value at or below zero takes this branch.
        // The width is passed through unchanged.
        int height = this.request.getHeight();
        if (height <= 0) {
            // 未指定高度时按内容高度填充
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        atBannerView.setLayoutParams(new ViewGroup.LayoutParams(this.request.getWidth(), height));
        // 设置广告位id
        String placementId = getRequestTag();
        atBannerView.setPlacementId(placementId);
    }

    /**
     * A null wrap is ignored, so onCacheHit can pass on whatever the cache returned.
     */
    private void bindListener(AtBannerAdWrap wrap, AdLoadListener libraryListener) {
        if (wrap == null) {
            return;
        }

        ATBannerView atBannerView = wrap.getView();
        atBannerView.setBannerAdListener(new BannerListener() {
            /**
             * <p>加载成功</p>
             */
            @Override
            public void onBannerLoaded() {
                Logger.info("ToSdk", TAG, "onBannerLoaded", getRequestTag());
                AdTraceInfo traceInfo = createResult();
                // Once isRequestValid() holds, the view's listener is set to null before the
                // result is reported. After that, later show, click, close and refresh events no
                // longer reach this wrap.
                if (isRequestValid()) {
                    atBannerView.setBannerAdListener(null);
                }
                if (libraryListener != null) {
                    libraryListener.onAdLoaded(wrap, traceInfo, false);
                }
            }

            /**
             * <p>加载失败</p>
             */
            @Override
            public void onBannerFailed(AdResult adError) {
                Logger.info("ToSdk", TAG, "onBannerFailed", getRequestTag(), adError.getMessage());
                if (libraryListener != null) {
                    libraryListener.onAdError(new AdError2(adError), createResult());
                }
            }

            /**
             * <p>广告关闭</p>
             */
            @Override
            public void onBannerClose(AdInfo info) {
                Logger.info("ToSdk", TAG, "onBannerClose", getRequestTag());
                // 关闭
                AdTraceInfo traceInfo = createResult(info);
                wrap.onAdClose(traceInfo, info);
            }

            /**
             * <p>广告点击</p>
             */
            @Override
            public void onBannerClicked(AdInfo info) {
                Logger.info("ToSdk", TAG, "onBannerClicked", getRequestTag());
                AdTraceInfo traceInfo = createResult(info);
                wrap.onAdClick(traceInfo, info);

            }

            /**
             * <p>广告曝光</p>
             */
            @Override
            public void onBannerShow(AdInfo info) {
                Logger.info("ToSdk", TAG, "onBannerShow", getRequestTag());
                AdTraceInfo traceInfo = createResult(info);
                wrap.onAdShow(traceInfo, info);
            }

            /**
             * <p>banner自动刷新</p>
             */
            @Override
            public void onBannerAutoRefreshed(AdInfo info) {
                // Each auto-refresh is reported to the wrap as a render, with fresh trace info
                // built from the new AdInfo.
                Logger.info("ToSdk", TAG, "onBannerAutoRefreshed", getRequestTag(), atBannerView.getWidth(), atBannerView.getHeight());
                AdTraceInfo traceInfo = createResult(info);
                wrap.onAdRendered(traceInfo, info);
            }

            /**
             * <p>banner自动刷新失败</p>
             */
            @Override
            public void onBannerAutoRefreshFail(AdResult adError) {
                Logger.info("ToSdk", TAG, "onBannerAutoRefreshFail", getRequestTag(), adError.getMessage());
                // A refresh failure goes to the wrap's onLoadResult rather than to the library
                // listener, and its trace info has no AdInfo.
                AdTraceInfo traceInfo = createResult();
                wrap.onLoadResult(adError, traceInfo);
            }
        });
    }

    /**
     * Single-method callback that receives a BannerWrapBase.ViewCallback.
     */
    public interface ViewCallbackConsumer {
        void accept(BannerWrapBase.ViewCallback callback);
    }
}
