/*
 * Loads ads through the Kuaishou SDK, reporting under source "28". Splash, draw video,
 * interstitial and reward video first make sure the SDK is initialised and that the code id parses
 * to a nonzero long; either failure sends CODE_CONFIG_ERROR to the listener and stops. Splash,
 * interstitial and reward video then hand off to wrapper or loader classes, while draw video is
 * requested directly from KsLoadManager here. Native and banner have no Kuaishou path and either
 * defer to AdManager or fail with CODE_NO_IMPLEMENTATION. Init status is cached in the static
 * sdkInited flag, so the reflective check runs only until one check succeeds.
 */
package ad.gdt.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import app.sdk.callback.AdListener;
import app.ad.loader.kuaishou.KsInterstitialAdLoader;
import app.ad.loader.kuaishou.KsRewardVideoAdLoader;
import ad.gdt.loader.cache.AdLoadListener;
import app.ad.wrap.draw.KsDrawVideoAdWrap;
import ad.sdk.splash.KsSplashAdWrap;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.sdk.init.SdkConfig2;
import app.base2.ActivityStack;
import app.device.Logger;

/**
 * 快手 SDK 广告加载器,上报来源码为 28
 */
public class KsAdLoader extends BaseAdLoader {
    public static final String TAG = "KSAdLoader";


    public KsAdLoader() {
        Logger.debug("ToSdk", TAG, "KSAdLoader", KsAdSDK.getSDKVersion());
    }

    /**
     * Holder idiom: the instance, and the SDK version log in its constructor, is created on the
     * first getInstance call.
     */
    public static final class Holder {

        public static final KsAdLoader INSTANCE = new KsAdLoader();
    }

    public static KsAdLoader getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * Returns false without calling the SDK when appId is empty, so a request lacking an app id
     * can never initialise it. Otherwise init is called with that id and true is returned right
     * after the call.
     */
    private boolean initSdk(Context context, String appId) {
        Logger.debug("ToSdk", TAG, "initKSSDK", appId);
        if (TextUtils.isEmpty(appId)) return false;
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .build());
        return true;
    }

    /**
     * Public and static, so every KsAdLoader shares it. Once set true it is never cleared in this
     * class, and later checks skip the reflection entirely.
     */
    public static AtomicBoolean sdkInited = new AtomicBoolean(false);

    /**
     * Reads the SDK's private static sInited flag by reflection to learn whether the app already
     * initialised it, and initialises with the Application context only when it hasn't. Any
     * reflection failure, such as a missing field or a different field type, is caught and yields
     * false, which the load methods treat as a config error. The flag then stays false, so the
     * next request tries again.
     */
    private boolean checkSdkInit(String appId) {
        if (sdkInited.get()) return true;
        boolean success = false;
        try {
            Field field = Class.forName("com.kwad.sdk.api.KsAdSDK").getDeclaredField("sInited");
            field.setAccessible(true);
            AtomicBoolean sInited = (AtomicBoolean) field.get(null);
            success = sInited.get();
            if (!success) {//更新初始化状态
                success = initSdk(ActivityStack.getApplication(), appId);
            }
            if (success) {//设置成功,防止反复判断
                sdkInited.set(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    public void loadSplashAd(Activity activity, AdRequest request, ViewGroup container, AdListener listener) {
        // If init fails, the request ends here and the listener gets CODE_CONFIG_ERROR.
        if (!checkSdkInit(request.getAppId())) {
            Logger.debug("ToSdk", TAG, "KSSDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        buildTraceInfo(request.getTraceId(), request.getCodeId(), request.getPlatform()));
            }
            return;
        }
        String token = request.getCodeId();
        String platformAdId = request.getPlatform();
        String traceId = request.getTraceId();
        long codeId = parseCodeId(token);
        if (codeId == 0) {
            Logger.error("ToSdk", TAG, "adCodeId error", token);
            if (listener != null) {
                //加载出错
                listener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        buildTraceInfo(traceId,token,platformAdId));
            }
            return;
        }
        // Only this path passes the parsed numeric id on; the container goes to loadAd rather than
        // to the constructor.
        new KsSplashAdWrap(activity, request, codeId, listener).loadAd(container);

    }

    /**
     * Returns 0 for any string Long.parseLong rejects, null included, so 0 doubles as the failure
     * value. For example, "123456" gives 123456, while "abc" or "0" gives 0 and the caller reports
     * a config error. Negative numbers such as "-5" parse and are not rejected.
     */
    public long parseCodeId(String sourceAdId) {
        long codeId = 0;
        try {
            codeId = Long.parseLong(sourceAdId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return codeId;
    }

    @Override
    public void loadNativeAd(Context context, AdRequest request, AdLoadListener listener) {
        String traceId = request.getTraceId();
        String token = request.getCodeId();
        String scene = request.getScene();
        String platformAdId = request.getPlatform();
        Logger.debug("ToSdk", TAG, "loadNativeAd", "no implementation", scene, token);
        // Native has no Kuaishou implementation: the request goes to AdManager when the request
        // allows it, else the listener gets CODE_NO_IMPLEMENTATION.
        if (request.shouldUseAdManager()) {
            AdManager.getInstance().loadAd(context, request, listener);
        } else if (listener != null) {
            listener.onAdError(new AdError2(1, String.valueOf(CODE_NO_IMPLEMENTATION), MSG_NOT_IMPLEMENTED),
                    buildTraceInfo(traceId,token,platformAdId));
        }
    }

    @Override
    public void loadDrawVideoAd(Context context, AdRequest request, app.sdk.ad.callback.AdLoadListener listener) {
        if (!checkSdkInit(request.getAppId())) {
            Logger.debug("ToSdk", TAG, "KSSDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        buildTraceInfo(request.getTraceId(), request.getCodeId(), request.getPlatform()));
            }
            return;
        }
        String token = request.getCodeId();
        String platformAdId = request.getPlatform();
        String traceId = request.getTraceId();
        long codeId = parseCodeId(token);
        if (codeId == 0) {
            Logger.error("ToSdk", TAG, "adCodeId error", token);
            if (listener != null) {
                //加载出错
                listener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        buildTraceInfo(traceId,token,platformAdId));
            }
            return;
        }
        Logger.info("ToSdk", TAG, "开始加载 Draw视频广告", token);
        // Asks for exactly one ad, matching onDrawAdLoad, which uses only the first list element.
        KsScene mKsScene = new KsScene.Builder(codeId)
                .adNum(1)
                .build();
        // Taken before the request, so the reported duration covers the whole SDK round trip.
        final long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadDrawAd(mKsScene, new KsLoadManager.DrawAdListener() {

            @Override
            public void onError(int code, String msg) {
                Logger.info("ToSdk", TAG, "loadDrawAd", "onError", code, msg, token);
                // The SDK error code is reported before any fallback, so it is logged even when
                // AdManager then serves the ad.
                reportErrorCode("15", request, code);
                if (request.shouldUseAdManager()) {
                    AdManager.getInstance().loadDrawVideoAd(context, request, listener);
                } else if (listener != null) {
                    // Type 3 carries the SDK's own code and message, unlike the type 1 errors this
                    // class builds from its constants.
                    listener.onAdError(new AdError2(3, String.valueOf(code),
                                    msg), buildTraceInfo(traceId, token, platformAdId)
                    );
                }

            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                Logger.info("ToSdk", TAG, "onDrawAdLoad", token);
                KsDrawAd ksAd = null;
                if (adList != null && !adList.isEmpty()) {
                    ksAd = adList.get(0);
                }
                // An empty or null list is reported as CODE_AD_EMPTY and, unlike onError, never
                // falls back to AdManager or sends a duration report.
                if (ksAd == null) {
                    if (listener != null) {
                        listener.onAdError(new AdError2(1, String.valueOf(CODE_AD_EMPTY), MSG_AD_EMPTY),
                                buildTraceInfo(traceId,token,platformAdId));
                    }
                } else {
                    // For example, a request started at 1000 ms that loads at 1850 ms reports 850.
                    reportDuration("15", request, System.currentTimeMillis() - startTime);
                    if (listener != null)
                        listener.onAdLoaded(new KsDrawVideoAdWrap(ksAd, request));
                }
            }
        });
        // Sent once loadDrawAd returns, whatever the outcome; it does not wait for either
        // callback.
        reportLoad("9000000038", "15", request);

    }

    @Override
    public void loadBannerAd(Context context, AdRequest request, AdLoadListener listener) {
        String traceId = request.getTraceId();
        String token = request.getCodeId();
        String scene = request.getScene();
        String platformAdId = request.getPlatform();
        Logger.debug("ToSdk", TAG, "loadBannerAd", "no implementation", scene, token);
        // Same fallback rule as native, but through AdManager.loadBannerAd.
        if (request.shouldUseAdManager()) {
            AdManager.getInstance().loadBannerAd(context, request, listener);
        } else if (listener != null) {
            listener.onAdError(new AdError2(1, String.valueOf(CODE_NO_IMPLEMENTATION), MSG_NOT_IMPLEMENTED),
                    buildTraceInfo(traceId,token,platformAdId));
        }
    }

    @Override
    public void loadFullScreenAd(Context context, AdRequest request, AdLoadListener listener) {
        if (!checkSdkInit(request.getAppId())) {
            Logger.debug("ToSdk", TAG, "KSSDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        buildTraceInfo(request.getTraceId(), request.getCodeId(), request.getPlatform()));
            }
            return;
        }
        String traceId = request.getTraceId();
        String token = request.getCodeId();
        request.getScene();
        String platformAdId = request.getPlatform();
        // The parsed id is used here only to validate; KsInterstitialAdLoader receives the request
        // itself.
        long codeId = parseCodeId(token);
        if (codeId == 0) {
            Logger.error("ToSdk", TAG, "adCodeId error", token);
            if (listener != null) {
                //加载出错
                listener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        buildTraceInfo(traceId,token,platformAdId));
            }
            return;
        }
        new KsInterstitialAdLoader(context, request, listener).load();
    }

    @Override
    public void loadRewardVideoAd(Context context, AdRequest request, AdLoadListener listener) {
        if (!checkSdkInit(request.getAppId())) {
            Logger.debug("ToSdk", TAG, "KSSDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        buildTraceInfo(request.getTraceId(), request.getCodeId(), request.getPlatform()));
            }
            return;
        }
        String traceId = request.getTraceId();
        String token = request.getCodeId();
        request.getScene();
        String platformAdId = request.getPlatform();
        // As with interstitial, the number only screens out bad ids, and KsRewardVideoAdLoader is
        // built from the request.
        long codeId = parseCodeId(token);
        if (codeId == 0) {
            Logger.error("ToSdk", TAG, "adCodeId error", token);
            if (listener != null) {
                //加载出错
                listener.onAdError(new AdError2(1, String.valueOf(CODE_CONFIG_ERROR), MSG_CONFIG_ERROR),
                        buildTraceInfo(traceId,token,platformAdId));
            }
            return;
        }
        new KsRewardVideoAdLoader(context, request, listener).load();
    }

    /**
     * Every report is tagged with adId "28", with the event code in appKey and the log type in
     * region. When a request is given, its trace id, code id, scene and platform fill sdkVersion,
     * token, deviceCode and appId.
     */
    public SdkConfig2.Builder newReportBuilder(String appKey, String logType, AdRequest adRequest) {
        SdkConfig2.Builder builder = new SdkConfig2.Builder()
                .withAppKey(appKey)
                .withRegion(logType)
                .withAdId("28");
        if (adRequest != null) {
            builder
                    .withSdkVersion(adRequest.getTraceId())
                    .withToken(adRequest.getCodeId())
                    .withDeviceCode(adRequest.getScene())
                    .withAppId(adRequest.getPlatform());
        }
        return builder;
    }

    public void reportLoad(String eventCode, String logType, AdRequest adRequest) {
        reportEvent(newReportBuilder(eventCode, logType, adRequest).build());
    }


    public void reportErrorCode(String logType, AdRequest adRequest, int errorCode) {
        // Uses the fixed code 9000000040 with no request-independent fields beyond the error.
        SdkConfig2.Builder builder = newReportBuilder("9000000040", logType, adRequest);
        // The numeric SDK error code travels as a string in the packageName slot.
        builder.withPackageName(String.valueOf(errorCode));
        reportEvent(builder.build());
    }

    /**
     * Uses the fixed code 9000000039, with the elapsed milliseconds in onlineTime.
     */
    public void reportDuration(String logType, AdRequest adRequest, long duration) {
        SdkConfig2.Builder builder = newReportBuilder("9000000039", logType, adRequest);
        reportEvent(builder.withOnlineTime(duration).build());
    }

    /**
     * Tagged source "28"; callers pass the code id as sourceAdId and the request's platform as
     * scene.
     */
    public AdTraceInfo buildTraceInfo(String traceId, String sourceAdId, String scene) {
        return new AdTraceInfo.Builder()
                .source("28")
                .traceId(traceId)
                .sourceAdId(sourceAdId)
                .scene(scene)
                .build();
    }

}
