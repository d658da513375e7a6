/*
 * Routes ad requests for the ByteDance open ad SDK (TTAdSdk). Each load method except banner first
 * makes sure the SDK is initialized from the request's app id and app name, and reports a config
 * error to the listener if it is not. It then either hands off to a format-specific loader picked
 * from the request's ext JSON, or, for splash and draw video, calls TTAdNative directly. Direct
 * loads report a request event once the load is issued, latency on success and the SDK error code
 * on failure, all built through buildEventBuilder. When such a load fails and the request has a
 * fallback, control goes back to AdManager with the same request.
 */
package ad.gdt.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.sdk.splash.TtSplashAdWrap;
import app.ad.loader.toutiao.TtInterstitialExpressAdLoader;
import app.ad.loader.toutiao.TtInterstitialFullScreenAdLoader;
import app.ad.loader.toutiao.TtNativeExpressAdLoader;
import app.ad.loader.toutiao.TtNativeFeedAdLoader;
import app.ad.loader.toutiao.TtRewardVideoAdLoader;
import app.ad.wrap.draw.TtDrawVideoAdWrap;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.sdk.base.util.DisplayUtils;
import app.device.Logger;
import app.sdk.callback.AdListener;
import app.sdk.init.SdkConfig2;
import ad.gdt.loader.cache.AdLoadListener;
import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import app.base2.ActivityStack;

/**
 * 字节跳动-穿山甲
 */
public class TtAdLoader extends BaseAdLoader {

    public static final String TAG4 = "TTAdLoader";

    /**
     * Holder idiom: the shared loader, and with it the SDK version log in the constructor, is
     * created the first time getInstance is called, and class initialization makes that happen
     * once.
     */
    public static final class InstanceHolder {
        public static final TtAdLoader INSTANCE = new TtAdLoader();
    }

    public TtAdLoader() {
        // Calls into TTAdSdk during construction, so creating this loader needs the SDK classes at
        // runtime; AdManager.getAdLoader catches NoClassDefFoundError around getInstance for that
        // reason.
        Logger.debug("ToSdk", TAG4, "TTAdLoader", TTAdSdk.getAdManager().getSDKVersion());
    }

    public static TtAdLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化穿山甲SDK
     *
     * @param appId   appId
     * @param appName appName
     * @return 是否已初始化
     */
    private boolean initTtSdk(String appId, String appName) {
        // Both values are required: an empty appId or appName leaves the SDK uninitialized, and
        // the calling load method then reports CODE_CONFIG_ERROR to its listener.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appName)) return false;
        Logger.debug("ToSdk", TAG4, "initTTAdSdk start", appId, appName);
        // SDK debug output follows Logger.isEnabled(), so it appears only while the app's own
        // logging is on; multi-process support is turned off.
        TTAdConfig config = new TTAdConfig.Builder().appId(appId)
                .useTextureView(true)
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(Logger.isEnabled())
                .directDownloadNetworkType(4, 5)
                .supportMultiProcess(false)
                .build();
        // Initializes against the application from ActivityStack rather than a caller's Context,
        // so no activity is held. The method returns true as soon as init has been called, without
        // checking TTAdSdk.isInitSuccess afterwards.
        TTAdSdk.init(ActivityStack.getApplication(), config);
        Logger.debug("ToSdk", TAG4, "initTTAdSdk end");
        return true;
    }

    @Override
    public void loadNativeAd(Context context, AdRequest adRequest, AdLoadListener loadListener) {
        // A null request returns without any listener callback, here and in the other load
        // methods; a failed SDK init reaches the listener as CODE_CONFIG_ERROR.
        if (adRequest == null) return;
        boolean initSdk = initSdkIfNeeded(adRequest.getAppId(), adRequest.getAppName());
        if (!initSdk) {
            Logger.debug("ToSdk", TAG4, "穿山甲SDK未初始化!!!");
            if (loadListener != null) {
                loadListener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        createResult(adRequest.getTraceId(), adRequest.getCodeId(), adRequest.getSceneId()));
            }
            return;
        }
        // 根据ext配置选择渲染方式
        boolean isExpressAd = false;
        // ext is parsed as a JSON object, and only isExpressAd equal to 1 picks the
        // template-rendered express loader. A missing key (optInt gives 0), any other number, or
        // malformed JSON (only printed) picks the feed loader. For example, {"isExpressAd":1} goes
        // to TtNativeExpressAdLoader and {} goes to TtNativeFeedAdLoader.
        String ext = adRequest.getExt();
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                int isExpressAdTmp = jsonObject.optInt("isExpressAd");
                isExpressAd = isExpressAdTmp == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (isExpressAd) {
            new TtNativeExpressAdLoader(context, adRequest, loadListener).load();
        } else {
            new TtNativeFeedAdLoader(context, adRequest, loadListener).load();
        }
    }

    @Override
    public void loadRewardVideoAd(Context context, AdRequest adRequest, AdLoadListener loadListener) {
        // Same init guard as loadNativeAd; rewarded video has a single loader and no ext switch.
        if (adRequest == null) return;
        boolean initSdk = initSdkIfNeeded(adRequest.getAppId(), adRequest.getAppName());
        if (!initSdk) {
            Logger.debug("ToSdk", TAG4, "穿山甲SDK未初始化!!!");
            if (loadListener != null) {
                loadListener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        createResult(adRequest.getTraceId(), adRequest.getCodeId(), adRequest.getSceneId()));
            }
            return;
        }
        new TtRewardVideoAdLoader(context, adRequest, loadListener).load();
    }

    @Override
    public void loadFullScreenAd(Context context, AdRequest adRequest, AdLoadListener loadListener) {
        if (adRequest == null) return;
        boolean initSdk = initSdkIfNeeded(adRequest.getAppId(), adRequest.getAppName());
        if (!initSdk) {
            Logger.debug("ToSdk", TAG4, "穿山甲SDK未初始化!!!");
            if (loadListener != null) {
                loadListener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        createResult(adRequest.getTraceId(), adRequest.getCodeId(), adRequest.getSceneId()));
            }
            return;
        }
        // 根据ext配置选择渲染方式
        boolean isFullInterstitialAd = false;
        // Parsing and the key check are split into two steps, but the choice works like
        // loadNativeAd: only isFullScreenVideo == 1 selects the full-screen video loader. Empty
        // ext, malformed JSON or a missing key all fall to the express interstitial loader.
        String ext = adRequest.getExt();
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(ext)) {
            try {
                jsonObject = new JSONObject(ext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject != null) {
            int isFullInterstitialAdTmp = jsonObject.optInt("isFullScreenVideo");
            isFullInterstitialAd = isFullInterstitialAdTmp == 1;
        }
        if (isFullInterstitialAd) {
            new TtInterstitialFullScreenAdLoader(context, adRequest, loadListener).load();
        } else {
            new TtInterstitialExpressAdLoader(context, adRequest, loadListener).load();
        }
    }

    @Override
    public void loadSplashAd(@NonNull Activity activity, @NonNull AdRequest adRequest, final ViewGroup adContainer, final AdListener adListener) {
        if (adRequest == null) return;
        boolean initSdk = initSdkIfNeeded(adRequest.getAppId(), adRequest.getAppName());
        if (!initSdk) {
            Logger.debug("ToSdk", TAG4, "穿山甲SDK未初始化!!!");
            if (adListener != null) {
                adListener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        createResult(adRequest.getTraceId(), adRequest.getCodeId(), adRequest.getSceneId()));
            }
            return;
        }
        final String codeId = adRequest.getCodeId();
        final String adSceneId = adRequest.getSceneId();
        final String traceId = adRequest.getTraceId();

        // The AdNative is created from the activity passed in, and the accepted image size is
        // taken from the request.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adRequest.getImageWidth(), adRequest.getImageHeight())
                .build();
        Logger.info("ToSdk", TAG4, "开始加载 开屏广告", codeId);
        // The listener gets onAdRequest before the SDK load is started, with the same trace info
        // that the later callbacks use.
        if (adListener != null)
            adListener.onAdRequest(createResult(traceId, codeId, adSceneId));
        // Start time captured by the anonymous listener for the latency in onSplashAdLoad; a load
        // that succeeds 800 ms later reports 800.
        long requestTime = System.currentTimeMillis();
        // The trailing 5000 passed to loadSplashAd is the load timeout in milliseconds; when it
        // runs out the SDK calls onTimeout instead of onError.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Logger.error("ToSdk", TAG4, "loadSplashAd onAdError", code, message, codeId);
                // The SDK code is reported under position type "10" before any fallback is tried,
                // so this network's failure stays recorded even if the fallback later succeeds.
                reportErrorCode("10", adRequest, code);
                // 加载失败
                // 有配置备用商业化渠道
                if (adRequest.hasFallback()) {
                    // The fallback re-enters AdManager.showSplashAd with the same activity,
                    // request, container and listener. The caller then sees only the fallback's
                    // outcome, not this network's error.
                    AdManager.getInstance().showSplashAd(activity, adRequest, adContainer, adListener);
                } else if (adListener != null) {
                    adListener.onAdError(new AdError2(3, String.valueOf(code), message), createResult(traceId, codeId, adSceneId));
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.info("ToSdk", TAG4, "loadSplashAd onSplashAdLoad");
                // The SDK ad is wrapped together with the listener in TtSplashAdWrap. Latency is
                // reported after this block, whether or not a listener exists.
                if (adListener != null) {
                    //加载成功
                    adListener.onAdLoaded(new TtSplashAdWrap(adRequest, ad, adListener), createResult(traceId, codeId, adSceneId));
                }
                reportLatency("10", adRequest, System.currentTimeMillis() - requestTime);
            }

            @MainThread
            @Override
            public void onTimeout() {
                Logger.error("ToSdk", TAG4, "loadSplashAd onTimeout");
                // A timeout uses the local code -9999 both for the listener error and for the
                // reported error code, and, unlike onError, it does not consult hasFallback.
                if (adListener != null)
                    adListener.onAdError(new AdError2(1, String.valueOf(-9999), "time out"), createResult(traceId, codeId, adSceneId));
                reportErrorCode("10", adRequest, -9999);
            }

        }, 5000);

        // Request event for position type "10". It is reported once per call after the
        // asynchronous load has been issued, whatever the load's outcome.
        reportEvent("9000000038", "10", adRequest);
    }

    @Override
    public void loadBannerAd(final Context activity, final AdRequest adRequest, final AdLoadListener adListener) {
        // Banner is not served by this network: no SDK init takes place, and the trace id and
        // scene id feed only the error trace info, while getAdSceneId is just logged.
        final String adPosType = adRequest.getTraceId();
        final String codeId = adRequest.getCodeId();
        final String adSceneId = adRequest.getAdSceneId();
        final String adSceneCode = adRequest.getSceneId();
        Logger.debug("ToSdk", TAG4, "loadBannerAd", "no implementation", adSceneId, codeId);
        // 有配置备用商业化渠道
        if (adRequest.hasFallback()) {
            // With a fallback the request goes back to AdManager.loadBannerAd unchanged; otherwise
            // the listener receives -9995.
            AdManager.getInstance().loadBannerAd(activity, adRequest, adListener);
            return;
        }

        if (adListener != null)
            adListener.onAdError(new AdError2(1, String.valueOf(-9995), "method no implementation"), createResult(adPosType, codeId, adSceneCode));
    }

    @Override
    public void loadDrawVideoAd(Context context, AdRequest adRequest, app.sdk.ad.callback.AdLoadListener loadListener) {
        if (adRequest == null) return;
        boolean initSdk = initSdkIfNeeded(adRequest.getAppId(), adRequest.getAppName());
        if (!initSdk) {
            Logger.debug("ToSdk", TAG4, "穿山甲SDK未初始化!!!");
            if (loadListener != null) {
                loadListener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        createResult(adRequest.getTraceId(), adRequest.getCodeId(), adRequest.getSceneId()));
            }
            return;
        }
        final String codeId = adRequest.getCodeId();
        final String adSceneId = adRequest.getSceneId();
        final String traceId = adRequest.getTraceId();

        // The slot asks for a single ad, with the express view size from DisplayUtils and a fixed
        // 640x320 image size; results are reported under position type "15".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setExpressViewAcceptedSize(DisplayUtils.EXPRESS_WIDTH_DP, DisplayUtils.EXPRESS_HEIGHT_DP) //期望个性化模板广告view的size,单位dp
                .setImageAcceptedSize(640,320)
                .setAdCount(1)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        long requestTime = System.currentTimeMillis();
        ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.error("ToSdk", TAG4, "loadDrawVideoAd onAdError", code, message, codeId);
                // Same failure shape as splash: report the SDK code first, then either hand the
                // request back to AdManager.loadDrawVideoAd or pass error type 3 with the SDK code
                // and message.
                reportErrorCode("15", adRequest, code);
                if (adRequest.hasFallback()) {
                    AdManager.getInstance().loadDrawVideoAd(context, adRequest, loadListener);
                } else {
                    if (loadListener != null) {
                        loadListener.onAdError(new AdError2(3, String.valueOf(code), message), createResult(traceId, codeId, adSceneId));
                    }
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, since the slot requests one. A null or empty list
                // reaches the listener as -9996 and records neither latency nor an error code.
                TTNativeExpressAd feedAd = null;
                if (ads != null && !ads.isEmpty())
                    feedAd = ads.get(0);
                if (feedAd == null) {
                    if (loadListener != null) {
                        loadListener.onAdError(new AdError2(1, String.valueOf(-9996), "ad is empty"), createResult(traceId, codeId, adSceneId));
                    }
                    return;
                }
                // Latency is recorded before the listener is notified, and only when an ad was
                // actually returned.
                reportLatency("15", adRequest, System.currentTimeMillis() - requestTime);
                if (loadListener != null) {
                    loadListener.onAdLoaded(new TtDrawVideoAdWrap(feedAd, adRequest));
                }
            }
        });

        // Request event for position type "15", reported right after the draw-feed load is issued.
        reportEvent("9000000038", "15", adRequest);
    }

    /**
     * Builds the trace info attached to every listener callback from this loader, tagged with
     * source "15"; AdManager.buildAdResult makes a similar object without source or ad id.
     */
    public static AdTraceInfo createResult(String traceId, String adUnitId, String adSceneId) {
        return new AdTraceInfo.Builder().source("15").traceId(traceId).sourceAdId(adUnitId).scene(adSceneId).build();
    }

    public void reportEvent(String event, String adPosType, AdRequest request) {
        // Builds the event with the shared layout and passes it to the single-argument
        // reportEvent.
        reportEvent(buildEventBuilder(event, adPosType, request).build());
    }

    /**
     * Error event 9000000040, carrying the numeric code as text in the packageName field; SDK code
     * 40004, for example, is sent as "40004".
     */
    public void reportErrorCode(String adPosType, AdRequest request, int errCode) {
        SdkConfig2.Builder configBuilder = buildEventBuilder("9000000040", adPosType, request);
        configBuilder.withPackageName(String.valueOf(errCode));
        reportEvent(configBuilder.build());
    }

    /**
     * Latency event 9000000039, carrying the elapsed milliseconds in the onlineTime field.
     */
    public void reportLatency(String adPosType, AdRequest request, long time) {
        SdkConfig2.Builder configBuilder = buildEventBuilder("9000000039", adPosType, request);
        reportEvent(configBuilder.withOnlineTime(time).build());
    }

    /**
     * Skips initialization when the SDK already reports success; otherwise it tries initTtSdk with
     * the request's credentials and returns its result.
     */
    private boolean initSdkIfNeeded(String appId, String appName) {
        boolean initSdk = TTAdSdk.isInitSuccess();
        if (!initSdk) {
            initSdk = initTtSdk(appId, appName);
        }
        return initSdk;
    }

    /**
     * Shared event layout: the event id goes in appKey, the position type in region and the
     * network id "15" in adId. With a request, its trace id, code id, ad scene id and scene id
     * fill sdkVersion, token, deviceCode and appId; a null request leaves just the first three.
     */
    public SdkConfig2.Builder buildEventBuilder(String event, String adPosType, AdRequest request) {
        SdkConfig2.Builder builder = new SdkConfig2.Builder().withAppKey(event).withRegion(adPosType).withAdId("15");
        if (request != null) {
            builder.withSdkVersion(request.getTraceId())
                    .withToken(request.getCodeId())
                    .withDeviceCode(request.getAdSceneId())
                    .withAppId(request.getSceneId());
        }
        return builder;
    }
}
