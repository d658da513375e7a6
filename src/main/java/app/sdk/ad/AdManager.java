/*
 * Dispatches each ad request to the singleton loader for its platform type, and is also where
 * loaders return when their network fails and a fallback exists. Every public load method resolves
 * a loader through getAdLoader. When none is found it reports -9998 "no or wrong ad config" to the
 * listener; otherwise it forwards the call unchanged. showSplashAd also wraps the listener so that
 * onAdShow is passed on at most once, and makes the container visible on the UI thread before
 * loading. Failure events go through AdEventReporter with the request's identifiers.
 */
package app.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.sdk.callback.AdListener;
import ad.gdt.loader.AdLoader;
import ad.gdt.loader.AtAdLoader;
import ad.gdt.loader.GdtAdLoader;
import ad.gdt.loader.KsAdLoader;
import ad.gdt.loader.TtAdLoader;
import ad.gdt.loader.cache.AdLoadListener;
import ad.sdk.splash.SplashAdWrapBase;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.device.Logger;
import app.device.ThreadUtils;
import app.sdk.init.SdkConfig2;

public class AdManager {

    public static final String TAG = "AdManager";

    /**
     * Holder idiom: the single manager is created on the first getInstance call.
     */
    public static final class InstanceHolder {
        public static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return AdManager.InstanceHolder.INSTANCE;
    }

    /**
     * Platform type "1" maps to AtAdLoader, "2" to TtAdLoader, "3" to GdtAdLoader and "5" to
     * KsAdLoader; any other value, such as "4", leaves the loader null. A null request returns
     * null without reporting anything.
     */
    private AdLoader getAdLoader(AdRequest adRequest) {
        AdLoader loader = null;
        if (adRequest == null) return loader;
        // NoClassDefFoundError is caught so that a network whose SDK classes cannot be loaded at
        // runtime is treated as having no loader instead of crashing; TtAdLoader's constructor,
        // for example, calls into TTAdSdk.
        try {
            switch (adRequest.getPlatformType()) {
                case "1":
                    loader = AtAdLoader.getInstance();
                    break;
                case "2":
                    loader = TtAdLoader.getInstance();
                    break;
                case "3":
                    loader = GdtAdLoader.getInstance();
                    break;
                case "5":
                    loader = KsAdLoader.getInstance();
                    break;
            }
        } catch (NoClassDefFoundError error) {
            Logger.error("ToSdk", TAG, "getAdLoader", error, "adPlatformType:" + adRequest.getPlatformType());
        }

        // 获取不到对应广告加载器
        if (loader == null) {
            // 有配置备用商业化渠道
            if (adRequest.hasFallback()) {
                // With a fallback configured, the lookup repeats on the same request object
                // instead of reporting. Without one, event 9000000075 is reported and null is
                // returned.
                loader = getAdLoader(adRequest);
            } else {
                reportError("9000000075", adRequest);
                Logger.error("ToSdk", TAG, "AdSceneId: " + adRequest.getAdSceneId(), adRequest.getCodeId(), "没有找到有效配置，请检查对应渠道或配置");
            }
        }
        return loader;
    }

    public void loadAd(@NonNull Context context, @NonNull AdRequest adRequest, AdLoadListener loadListener) {
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (loadListener != null)
                loadListener.onAdError(new AdError2(1, String.valueOf(-9998), "no or wrong ad config"), buildAdResult(adRequest));
            return;
        }
        // Plain ad loading maps to the loader's native ad path.
        adLoader.loadNativeAd(context, adRequest, loadListener);
    }

    public void loadFullScreenAd(@NonNull Context context, @NonNull AdRequest adRequest, AdLoadListener loadListener) {
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (loadListener != null)
                loadListener.onAdError(new AdError2(1, String.valueOf(-9998), "no or wrong ad config"), buildAdResult(adRequest));
            return;
        }
        adLoader.loadFullScreenAd(context, adRequest, loadListener);
    }

    public void preloadAd(Context context, AdRequest adRequest, AdLoadListener adListener) {
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (adListener != null)
                adListener.onAdError(new AdError2(1, String.valueOf(-9998), "no or wrong ad config"), buildAdResult(adRequest));
            return;
        }
        // Preloading here means loading a rewarded video through loadRewardVideoAd.
        adLoader.loadRewardVideoAd(context, adRequest, adListener);
    }

    public void showSplashAd(Activity activity, AdRequest adRequest, ViewGroup adContainer, AdListener adListener) {
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (adListener != null)
                adListener.onAdError(new AdError2(1, String.valueOf(-9998), "no or wrong ad config"), buildAdResult(adRequest));
            return;
        }

        // Every callback is forwarded to the caller's listener, but onAdShow passes only once per
        // showSplashAd call. A fallback that calls showSplashAd again wraps the already wrapped
        // listener in a new wrapper with its own flag.
        AdListener listener = new AdListener() {
            // 默认只能show一次
            public boolean adShown = false;
            @Override
            public void onAdShow(AdTraceInfo traceInfo) {
                if (adShown) return;
                adShown = true;
                if (adListener != null) adListener.onAdShow(traceInfo);
            }

            @Override
            public void onAdClick(AdTraceInfo traceInfo) {
                if (adListener != null) adListener.onAdClick(traceInfo);
            }

            @Override
            public void onAdRequest(AdTraceInfo traceInfo) {
                if (adListener != null) adListener.onAdRequest(traceInfo);
            }

            @Override
            public void onAdClose(AdTraceInfo traceInfo) {
                if (adListener != null) adListener.onAdClose(traceInfo);
            }

            @Override
            public void onAdLoaded(SplashAdWrapBase splashAdWrap, AdTraceInfo traceInfo) {
                if (adListener != null) adListener.onAdLoaded(splashAdWrap, traceInfo);
            }

            @Override
            public void onAdError(AdError2 adError, AdTraceInfo traceInfo) {
                if (adListener != null) adListener.onAdError(adError, traceInfo);
            }
        };

        // 在UI线程上设置Container可见
        if (adContainer.getVisibility() != View.VISIBLE) {
            // Off the main thread, the change is posted through runOnUiThread, so it can land
            // after loadSplashAd below has started. With a null activity off the main thread, the
            // container's visibility is left unchanged.
            boolean isUiThread = ThreadUtils.isMainThread();
            if (isUiThread) {
                adContainer.setVisibility(View.VISIBLE);
            } else if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        adLoader.loadSplashAd(activity, adRequest, adContainer, listener);
    }

    public void loadBannerAd(Context activity, AdRequest adRequest, AdLoadListener adListener) {
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (adListener != null)
                adListener.onAdError(new AdError2(1, String.valueOf(-9998), "no or wrong ad config"), buildAdResult(adRequest));
            return;
        }
        adLoader.loadBannerAd(activity, adRequest, adListener);
    }

    public void loadDrawVideoAd(Context activity, AdRequest adRequest, app.sdk.ad.callback.AdLoadListener adListener) {
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (adListener != null)
                adListener.onAdError(new AdError2(1, String.valueOf(-9998), "no or wrong ad config"), buildAdResult(adRequest));
            return;
        }
        adLoader.loadDrawVideoAd(activity, adRequest, adListener);
    }

    public static void reportError(String event, AdRequest request) {
        // Uses the same identifier mapping as TtAdLoader.buildEventBuilder but with no position
        // type or network id, and sends the event straight to AdEventReporter.
        SdkConfig2.Builder configBuilder = new SdkConfig2.Builder().withAppKey(event);
        if (request != null) {
            configBuilder.withSdkVersion(request.getTraceId())
                    .withToken(request.getCodeId())
                    .withDeviceCode(request.getAdSceneId())
                    .withAppId(request.getSceneId());
        }
        final SdkConfig2 config = configBuilder.build();
        AdEventReporter.report(config);
    }

    public static AdTraceInfo buildAdResult(AdRequest request) {
        // Trace info for config errors carries only the trace id and scene id, because no loader
        // was chosen; a null request yields an empty trace info.
        AdTraceInfo.Builder builder = new AdTraceInfo.Builder();
        if (request != null) {
            builder.traceId(request.getTraceId()).scene(request.getSceneId());
        }
        return builder.build();
    }
}
