/*
 * Wraps a mediation SplashAd loader behind the SplashAdWrapBase contract so the app can request,
 * show and track a splash ad. The constructor reads an optional fetchAdTimeout from the request's
 * JSON config and builds the loader with a listener. That listener forwards load, show, click and
 * dismiss events to the AdListener and reports timings and events through AtAdLoader. Callers
 * construct the wrap, call requestAd, then call show after the listener gets onAdLoaded; show
 * stores the container that onAdShow later validates. When loading fails, or the loader is not
 * ready after loading, a request with a fallback is handed to AdManager; otherwise the listener
 * gets an error.
 */
package ad.sdk.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;
import adkit.mediation.format.splash.SplashAd;
import adkit.mediation.format.splash.SplashAdListener;
import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import app.sdk.callback.AdListener;
import ad.gdt.loader.AtAdLoader;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import ad.util.AdValidator;
import app.device.Logger;

public class AtSplashAdWrap extends SplashAdWrapBase {

    public static final String TAG = "ATSplashAdWrap";
    public ViewGroup container;
    public AdListener listener;
    public SplashAd loader;

    public AtSplashAdWrap(Activity activity, AdRequest request, ViewGroup adContainer, AdListener adListener) {
        super(request);
        String jsonConfig = request.getConfigJson();
        JSONObject json = null;
        if (!TextUtils.isEmpty(jsonConfig)) {
            try {
                json = new JSONObject(jsonConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Stays 0 when the config is empty, is not valid JSON, or has no fetchAdTimeout key, since
        // optInt returns 0 for a missing key. A config of {"fetchAdTimeout":3000} gives 3000,
        // which is passed as the loader's last constructor argument.
        int fetchAdTimeout = 0;
        if (json != null) {
            fetchAdTimeout = json.optInt("fetchAdTimeout");
        }
        Logger.info("ToSdk", "ATSplashAdWrap", "fetchAdTimeout", fetchAdTimeout);
        listener = adListener;
        // Captured once at construction, so the duration reported in onAdLoaded runs from building
        // the wrap, not from requestAd, to the load callback.
        final long startTime = System.currentTimeMillis();
        loader = new SplashAd(activity, getPosId(), null, new SplashAdListener() {
            @Override
            public void onAdLoaded() {
                Logger.info("ToSdk", "ATSplashAdWrap", "onAdLoaded");
                AtAdLoader.getInstance().reportDuration("10", getAdConfig(AtSplashAdWrap.this), System.currentTimeMillis() - startTime);
                // isExpired returns loader.isReady(), so this branch is the ready case, and only
                // then does the listener hear onAdLoaded. When the loader is not ready, a request
                // with a fallback is replayed through AdManager with the same listener; otherwise
                // the listener gets error -9992.
                if (isExpired()) {
                    if (listener != null) {
                        listener.onAdLoaded(AtSplashAdWrap.this, buildAdInfoFor(AtSplashAdWrap.this, null));
                    }
                } else {
                    if (getSlotConfig(AtSplashAdWrap.this).hasFallback()) {
                        AdManager.getInstance().showSplashAd(activity, getWrapConfig(AtSplashAdWrap.this), adContainer, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildAdInfoFor(AtSplashAdWrap.this, null));
                        }
                    }
                }
            }

            @Override
            public void onNoAdError(AdResult result) {
                Logger.info("ToSdk", "ATSplashAdWrap", "onNoAdError", result);
                AtAdLoader.getInstance().reportErrorCode("10", request, result);
                // Uses the constructor's request, the same object the base class keeps as context.
                // Without a fallback, a null result means the listener is told nothing.
                if (request.hasFallback()) {
                    AdManager.getInstance().showSplashAd(activity, request, adContainer, listener);
                } else {
                    if (listener != null) {
                        if (result != null) {
                            listener.onAdError(new AdError2(result), buildAdInfoFor(AtSplashAdWrap.this, null));
                        }
                    }
                }
            }

            @Override
            public void onAdDismiss(AdInfo info) {
                Logger.info("ToSdk", "ATSplashAdWrap", "onAdDismiss");
                if (listener != null) {
                    listener.onAdClose(buildAdInfoFor(AtSplashAdWrap.this, info));
                }
            }

            @Override
            public void onAdShow(AdInfo adInfo) {
                // Built once so the same trace info goes to the listener and to AdValidator, which
                // checks it against the container that show stored.
                AdTraceInfo info = buildAdInfoFor(AtSplashAdWrap.this, adInfo);
                Logger.info("ToSdk", "ATSplashAdWrap", "onAdShow");
                if (listener != null) {
                    listener.onAdShow(info);
                }
                AtAdLoader.getInstance().reportLoad("9000000041", "10", request, adInfo);
                AdValidator.checkAdView(getChannel(), info, getContainer(AtSplashAdWrap.this));
            }

            @Override
            public void onAdClick(AdInfo adInfo) {
                Logger.info("ToSdk", "ATSplashAdWrap", "onAdClick");
                if (listener != null) {
                    listener.onAdClick(buildAdInfoFor(AtSplashAdWrap.this, adInfo));
                }
                AtAdLoader.getInstance().reportLoad("9000000042", "10", request, adInfo);
            }
        }, fetchAdTimeout);
    }

    private AdTraceInfo getAdInfo() {
        return AtAdLoader.getInstance().buildTraceInfo(getChannel(), getPosId(), getRequestId(), null);
    }

    /**
     * These static accessors let the anonymous listener reach instance state; the three AdRequest
     * getters all return the same context request.
     */
    public static AdListener getListener(AtSplashAdWrap wrap) {
        return wrap.listener;
    }

    public static ViewGroup getContainer(AtSplashAdWrap wrap) {
        return wrap.container;
    }

    public static AdRequest getWrapConfig(AtSplashAdWrap wrap) {
        return wrap.context;
    }

    public static AdRequest getAdConfig(AtSplashAdWrap wrap) {
        return wrap.context;
    }

    public static AdRequest getSlotConfig(AtSplashAdWrap wrap) {
        return wrap.context;
    }

    /**
     * Width and height are added only when positive, so a request with width 1080 and height 0
     * sends just key_width. The extras are set before load so that they apply to this request, and
     * the load event is reported afterwards.
     */
    public void requestAd() {
        Map<String, Object> extraSettingMap = new HashMap<>();
        if (context.getWidth() > 0) {
            extraSettingMap.put("key_width", context.getWidth());
        }
        if (context.getHeight() > 0) {
            extraSettingMap.put("key_height", context.getHeight());
        }
        loader.setExtra(extraSettingMap);
        loader.load();
        AtAdLoader.getInstance().reportLoad("9000000038", "10", context, null);
    }

    public static AdTraceInfo buildAdInfoFor(AtSplashAdWrap wrap, AdInfo adInfo) {
        return wrap.buildAdInfo(adInfo);
    }

    @Override
    public boolean isExpired() {
        return loader.isReady();
    }

    private AdTraceInfo buildAdInfo(AdInfo adInfo) {
        return AtAdLoader.getInstance().buildTraceInfo(getChannel(), getPosId(), getRequestId(), adInfo);
    }

    @Override
    public void show(Activity topActivity, ViewGroup container) {
        // A null or finishing activity makes show return silently, with no listener callback.
        if (!(topActivity == null || topActivity.isFinishing())) {
            // Only a ready loader is shown. The container is saved first so that onAdShow can
            // validate the ad view inside it.
            if (isExpired()) {
                this.container = container;
                loader.show(topActivity, container);
            } else if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), getAdInfo());
            }
        }
    }
}
