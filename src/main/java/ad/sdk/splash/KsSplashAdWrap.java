/*
 * Wraps a KsAdSDK splash screen ad behind the SplashAdWrapBase contract. The caller constructs the
 * wrap with a numeric position id, calls loadAd to fetch the ad, and after the listener gets
 * onAdLoaded calls show, which hosts the ad's fragment in the given container. loadAd stores the
 * loaded KsSplashScreenAd in splashAd, and both isExpired and show depend on that field.
 * showStarted keeps the show event from being reported twice. Load errors are handed to AdManager
 * when the request has a fallback and are otherwise reported to the listener; load, show and click
 * events are reported through KsAdLoader.
 */
package ad.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import app.sdk.callback.AdListener;
import ad.gdt.loader.KsAdLoader;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.device.Logger;

public class KsSplashAdWrap extends SplashAdWrapBase {

    public static final String TAG = "KSSplashAdWrap";
    /**
     * Set true by the first onAdShowStart and never reset in this class, so one wrap reports at
     * most one show.
     */
    public boolean showStarted;
    public KsSplashScreenAd splashAd;
    public Activity activity;
    public AdListener listener;
    public long positionId;

    public KsSplashAdWrap(Activity activity, AdRequest request, long positionId, AdListener adListener) {
        super(request);
        this.activity = activity;
        listener = adListener;
        this.positionId = positionId;
    }

    /**
     * These static helpers let the anonymous callbacks reach instance state; every AdRequest
     * getter among them returns the same context request.
     */
    public static AdTraceInfo getAdInfo(KsSplashAdWrap provider) {
        return provider.buildAdInfo();
    }

    public static AdRequest getSlotConfig(KsSplashAdWrap wrap) {
        return wrap.context;
    }

    public static AdRequest getAdConfig(KsSplashAdWrap wrap) {
        return wrap.context;
    }

    public static AdRequest getRequestConfig(KsSplashAdWrap wrap) {
        return wrap.context;
    }

    public static AdRequest getPlacementConfig(KsSplashAdWrap wrap) {
        return wrap.context;
    }

    public static Activity getActivity(KsSplashAdWrap wrap) {
        return wrap.activity;
    }

    public static AdRequest getSettings(KsSplashAdWrap wrap) {
        return wrap.context;
    }

    public static AdRequest getReportConfig(KsSplashAdWrap wrap) {
        return wrap.context;
    }

    public static AdListener getListener(KsSplashAdWrap wrap) {
        return wrap.listener;
    }

    public static boolean isShowStarted(KsSplashAdWrap wrap) {
        return wrap.showStarted;
    }

    public static KsSplashScreenAd setSplashAd(KsSplashAdWrap wrap, KsSplashScreenAd ad) {
        wrap.splashAd = ad;
        return ad;
    }

    private AdTraceInfo buildAdInfo() {
        return KsAdLoader.getInstance().buildTraceInfo(getChannel(), getPosId(), getRequestId());
    }

    @Override
    public boolean isExpired() {
        // True only once an ad has been loaded and the SDK still marks it enabled; show refuses to
        // attach anything otherwise.
        return splashAd != null && splashAd.isAdEnable();
    }

    public static boolean setShowStarted(KsSplashAdWrap wrap, boolean started) {
        wrap.showStarted = started;
        return started;
    }

    public void loadAd(final ViewGroup container) {
        KsScene scene = new KsScene.Builder(positionId).build();
        // When the load manager is null, nothing is requested and no load event is reported. The
        // listener still gets onAdRequest below but never hears a load result.
        if (KsAdSDK.getLoadManager() != null) {
            // Taken when loadAd runs, so the reported duration covers the SDK request up to
            // onSplashScreenAdLoad.
            final long startTime = System.currentTimeMillis();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int errorCode, String ksErrorMessage) {
                    Logger.error("ToSdk", "KSSplashAdWrap", "loadSplashAd onError", errorCode, ksErrorMessage, getPosId());
                    KsAdLoader.getInstance().reportErrorCode("10", getSettings(KsSplashAdWrap.this), errorCode);
                    // With a fallback, the same request, activity, container and listener are
                    // handed to AdManager, and this error is not passed to the listener.
                    if (getSlotConfig(KsSplashAdWrap.this).hasFallback()) {
                        AdManager.getInstance().showSplashAd(getActivity(KsSplashAdWrap.this), getPlacementConfig(KsSplashAdWrap.this), container, getListener(KsSplashAdWrap.this));
                    } else {
                        if (listener != null) {
                            listener.onAdError(new AdError2(3, String.valueOf(errorCode), ksErrorMessage), getAdInfo(KsSplashAdWrap.this));
                        }
                    }
                }

                @Override
                public void onRequestResult(int i) {
                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                    Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onSplashScreenAdLoad");
                    KsAdLoader.getInstance().reportDuration("10", getRequestConfig(KsSplashAdWrap.this), System.currentTimeMillis() - startTime);
                    // Stored even if the SDK passes null; isExpired then stays false and show
                    // reports that the ad is not ready.
                    splashAd = ad;
                    if (listener != null) {
                        listener.onAdLoaded(KsSplashAdWrap.this, getAdInfo(KsSplashAdWrap.this));
                    }
                }
            });
            KsAdLoader.getInstance().reportLoad("9000000038", "10", context);
        } else {
            Logger.error("ToSdk", "KSSplashAdWrap", "KsAdSDK.getLoadManager() is null");
        }
        // Runs whether or not the load manager exists, so every loadAd call produces one
        // onAdRequest.
        if (listener != null) {
            listener.onAdRequest(buildAdInfo());
        }
        Logger.info("ToSdk", "KSSplashAdWrap", "开始加载 开屏广告", positionId);
    }

    @Override
    public void show(Activity topActivity, ViewGroup container) {
        // Guards the use of splashAd below: a null or disabled ad produces error -9992 and no
        // fragment is created.
        if (!isExpired()) {
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildAdInfo());
            }
            return;
        }
        Fragment fragment = splashAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdClicked");
                if (listener != null) {
                    listener.onAdClick(getAdInfo(KsSplashAdWrap.this));
                }
                // Reported after the listener is told, using the same context request as every
                // other report.
                KsAdLoader.getInstance().reportLoad("9000000042", "10", getAdConfig(KsSplashAdWrap.this));
            }

            @Override
            public void onAdShowEnd() {
                Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdShowEnd");
                if (listener != null) {
                    listener.onAdClose(getAdInfo(KsSplashAdWrap.this));
                }
            }

            @Override
            public void onAdShowError(int i, String s) {
                Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdShowError", i, s);
                if (listener != null) {
                    listener.onAdError(new AdError2(3, String.valueOf(i), s), getAdInfo(KsSplashAdWrap.this));
                }
            }

            @Override
            public void onAdShowStart() {
                // the SDK may report the start more than once; only the first one counts
                if (isShowStarted(KsSplashAdWrap.this)) return;
                KsSplashAdWrap.setShowStarted(KsSplashAdWrap.this, true);
                Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdShowStart");
                KsAdLoader.getInstance().reportLoad("9000000041", "10", getReportConfig(KsSplashAdWrap.this));
                if (listener != null) {
                    listener.onAdShow(getAdInfo(KsSplashAdWrap.this));
                }
            }

            @Override
            public void onSkippedAd() {
                // A skip and a normal end (onAdShowEnd) both reach the listener as onAdClose.
                Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onSkippedAd");
                if (listener != null) {
                    listener.onAdClose(getAdInfo(KsSplashAdWrap.this));
                }
            }
        });

        // The fragment can only be placed through a support FragmentManager, so for any other
        // activity only an error is logged and the listener gets no callback. replace targets
        // container.getId(), so the container needs an id that the activity's layout resolves.
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        if (topActivity instanceof FragmentActivity) {
            Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd replace fragment");
            FragmentManager fm = ((FragmentActivity) topActivity).getSupportFragmentManager();
            fm.beginTransaction().replace(container.getId(), fragment).commitAllowingStateLoss();
        } else {
            Logger.error("ToSdk", "KSSplashAdWrap", "loadSplashAd activity is not extend FragmentActivity");
        }
    }
}
