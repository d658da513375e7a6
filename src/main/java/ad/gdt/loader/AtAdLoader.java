/*
 * Loads ads for the platform tagged "2" by handing each format to its own wrapper or bridge
 * loader, built fresh per call. Draw video has no loader here, so it either defers to AdManager or
 * fails at once. The report helpers all start from newReportBuilder and send through
 * BaseAdLoader.reportEvent, and buildTraceInfo makes the trace record passed with errors.
 */
package ad.gdt.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import app.sdk.callback.AdListener;
import ads.loader.bridge.BannerAdLoader;
import ads.loader.bridge.InterstitialAdLoader;
import ads.loader.bridge.NativeAdLoader;
import ads.loader.bridge.RewardVideoAdLoader;
import ad.gdt.loader.cache.AdLoadListener;
import ad.sdk.splash.AtSplashAdWrap;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.sdk.init.SdkConfig2;
import app.device.Logger;
import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;
import com.anythink.core.api.ATSDK;

/**
 * AT 平台广告加载器,平台码=2
 */
public class AtAdLoader extends BaseAdLoader {
    public static final String TAG = "ATAdLoader";


    public AtAdLoader() {
        Logger.debug("ToSdk", TAG, "ATAdLoader", ATSDK.getSDKVersionName());
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first touched, so the constructor and its
     * SDK version log run on the first getInstance call.
     */
    public static final class Holder {

        public static final AtAdLoader INSTANCE = new AtAdLoader();
    }

    public static AtAdLoader getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void loadSplashAd(Activity activity, AdRequest adRequest, ViewGroup container, AdListener listener) {
        // A null request ends the call silently, and the listener is not told.
        if (adRequest == null) return;
        new AtSplashAdWrap(activity,adRequest,container,listener).requestAd();
    }


    @Override
    public void loadNativeAd(Context context, AdRequest request, AdLoadListener listener) {
        new NativeAdLoader(context, request, listener).load();
    }

    @Override
    public void loadDrawVideoAd(Context context, AdRequest request, app.sdk.ad.callback.AdLoadListener listener) {
        String traceId = request.getTraceId();
        String token = request.getCodeId();
        String scene = request.getScene();
        String platformAdId = request.getPlatform();
        Logger.debug("ToSdk", TAG, "loadDrawVideoAd", "no implementation", scene, token);
        // When the request allows AdManager, the whole load passes to it with the same listener;
        // otherwise the listener gets CODE_NO_IMPLEMENTATION with error type 1.
        if (request.shouldUseAdManager()) {
            AdManager.getInstance().loadDrawVideoAd(context, request, listener);
        } else if (listener != null) {
            listener.onAdError(new AdError2(1, String.valueOf(CODE_NO_IMPLEMENTATION), MSG_NOT_IMPLEMENTED),
                    buildTraceInfo(traceId,token,platformAdId,null));
        }
    }

    @Override
    public void loadBannerAd(Context context, AdRequest request, AdLoadListener listener) {
        new BannerAdLoader(context, request, listener).load();
    }

    @Override
    public void loadFullScreenAd(Context context, AdRequest request, AdLoadListener listener) {
        new InterstitialAdLoader(context, request, listener).load();
    }

    @Override
    public void loadRewardVideoAd(Context context, AdRequest request, AdLoadListener listener) {
        new RewardVideoAdLoader(context, request, listener).load();

    }


    /**
     * Builder setters are used as slots: appKey holds the event code, userId is fixed at "2" and
     * region holds the log type. The request's trace id, code id, scene and platform go into
     * sdkVersion, pushToken, deviceCode and appId. The AdInfo's source, source ad id, secret and
     * load time go into adId, token, secret and logType. A null request or adInfo leaves those
     * slots unset.
     */
    public SdkConfig2.Builder newReportBuilder(String appKey, String logType, AdRequest adRequest, AdInfo adInfo) {
        SdkConfig2.Builder builder = new SdkConfig2.Builder()
                .withAppKey(appKey)
                .withUserId("2")
                .withRegion(logType);
        if (adRequest != null) {
            builder
                    .withSdkVersion(adRequest.getTraceId())
                    .withPushToken(adRequest.getCodeId())
                    .withDeviceCode(adRequest.getScene())
                    .withAppId(adRequest.getPlatform());
        }
        if (adInfo != null) {
            builder
                    .withAdId(String.valueOf(adInfo.getSource()))
                    .withToken(adInfo.getSourceAdId())
                    .withSecret(adInfo.getSecret())
                    .withLogType(adInfo.getLoadTime());
        }
        return builder;
    }

    /**
     * Sends one event whose code is passed in as eventCode; unlike the fixed-code helpers below,
     * it can carry AdInfo.
     */
    public void reportLoad(String eventCode, String logType, AdRequest adRequest, AdInfo adInfo) {
        reportEvent(newReportBuilder(eventCode, logType, adRequest, adInfo).build());
    }


    public void reportErrorCode(String logType, AdRequest adRequest, AdResult adResult) {
        // Error reports use the fixed code 9000000040 and no AdInfo, and the result's ext is
        // attached only when a result is given.
        SdkConfig2.Builder builder = newReportBuilder("9000000040", logType, adRequest, null);
        if (adResult != null) {
            builder.withExt(adResult.getExt());
        }
        reportEvent(builder.build());
    }


    public void reportDuration(String logType, AdRequest adRequest, long duration) {
        // Duration reports use the fixed code 9000000039, with the elapsed time in onlineTime.
        SdkConfig2.Builder builder = newReportBuilder("9000000039", logType, adRequest, null);
        reportEvent(builder.withOnlineTime(duration).build());
    }


    /**
     * Trace records are always tagged platform "2". Source, source ad id and the AdInfo itself are
     * added only when adInfo is non-null, so the draw-video failure, which passes null, carries
     * none of them.
     */
    public AdTraceInfo buildTraceInfo(String traceId, String platformAdId, String scene, AdInfo adInfo) {
        AdTraceInfo.Builder builder = new AdTraceInfo.Builder()
                .platform("2")
                .platformAdId(platformAdId)
                .traceId(traceId)
                .scene(scene);
        if (adInfo != null) {
            builder
                    .source(String.valueOf(adInfo.getSource()))
                    .sourceAdId(adInfo.getSourceAdId())
                    .atAdInfo(adInfo);
        }
        return builder.build();
    }
}
