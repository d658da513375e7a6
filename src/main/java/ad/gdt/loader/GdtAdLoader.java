/*
 * Routes each ad request for this platform to a format-specific loader. Native requests go to the
 * express or unified loader depending on a flag in the request's ext JSON, while reward video,
 * interstitial (full screen) and splash each have their own class. Banner and draw-video ads are
 * not loaded here: they either hand the request back to AdManager when isLoadNext is set, or
 * report -9995 to the listener. The reporting helpers build SdkConfig2 payloads from an AdRequest
 * and pass the built config to reportEvent. createAdResult supplies the AdTraceInfo sent with
 * every error callback.
 */
package ad.gdt.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.GDTAD;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import app.sdk.callback.AdListener;
import ad.gdt.loader.cache.AdLoadListener;
import ad.gdt.loader.cache.BaseAdLoader;
import ad.sdk.gdt.loader.GdtInterstitialAdLoader;
import ad.sdk.gdt.loader.GdtNativeExpressAdLoader;
import ad.sdk.gdt.loader.GdtNativeUnifiedAdLoader;
import ad.sdk.gdt.loader.GdtRewardVideoAdLoader;
import ad.sdk.splash.GdtSplashAdWrap;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.sdk.init.SdkConfig2;
import app.base2.ActivityStack;
import app.device.Logger;

/**
 * Singleton loader for this platform. Each load entry point first initialises the SDK with the
 * request's app id. It returns without calling the listener when the request is null; a failed
 * initialisation reaches the listener as CODE_CONFIG_ERROR.
 */
public class GdtAdLoader extends ad.gdt.loader.BaseAdLoader {

    /**
     * Log tag passed to every Logger call in this class.
     */
    public static final String TAG11 = "GDTAdLoader";
    /**
     * Holder idiom: the JVM initialises SingletonHolder, and so creates INSTANCE, only on the
     * first getInstance call, and class initialisation runs once under the JVM's own locking.
     */
    public static final class SingletonHolder {
        public static final GdtAdLoader INSTANCE = new GdtAdLoader();
    }
    public static GdtAdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to get an instance; it logs GDTAD's canonical name
     * once, when the singleton is created.
     */
    private GdtAdLoader() {
        Logger.debug("ToSdk",
                TAG11, "GDTAdLoader", GDTAD.class.getCanonicalName()
        );
    }

    @Override
    public void loadNativeAd(Context context, AdRequest adRequest, AdLoadListener listener) {
        // 开始加载
        if(adRequest==null){
            return;
        }
        boolean succeed=initSdk(adRequest.getGdtAppId());
        if(!succeed){
            Logger.debug("ToSdk",
                    TAG11, "GDTSDK未初始化!!!");
            if(null!=listener){
                // The trace info is built from app id, request tag and sub ad type, the same three
                // fields that every error path in this class uses.
                listener.onAdError(new AdError2(1,String.valueOf(CODE_CONFIG_ERROR),MSG_CONFIG_ERROR),
                        createAdResult(adRequest.getAppId(),adRequest.getRequestTag(),adRequest.getSubAdType()));
            }
            return;
        }

        // 判断是否为模板广告
        boolean isExpressAd = false;
        // ext is optional JSON, and only an isExpressAd value of 1 picks the express loader. For
        // example, {"isExpressAd":1} gives express, while a missing key makes optInt return 0 and
        // so gives the unified loader.
        String ext = adRequest.getExt();
        if (!TextUtils.isEmpty(ext)) {
            try {
                int isExpressAdInt = new JSONObject(ext).optInt("isExpressAd");
                isExpressAd = isExpressAdInt == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Resolves to the cache package's BaseAdLoader through the single-type import, so load
        // here runs that class's cache and in-flight checks before any platform call.
        BaseAdLoader adLoader;
        if (isExpressAd) {
            adLoader = new GdtNativeExpressAdLoader(context, adRequest, listener);
        } else {
            adLoader = new GdtNativeUnifiedAdLoader(context, adRequest, listener);
        }
        adLoader.load();
    }

    /**
     * Same null and init guards as loadNativeAd; reward video has a single loader with no
     * ext-based variant.
     */
    @Override
    public void loadRewardVideoAd(Context context, AdRequest adRequest, AdLoadListener listener) {
        // 开始加载
        if(adRequest==null){
            return;
        }
        boolean succeed=initSdk(adRequest.getGdtAppId());
        if(!succeed){
            Logger.debug("ToSdk",
                    TAG11, "GDTSDK未初始化!!!");
            if(null!=listener){
                listener.onAdError(new AdError2(1,String.valueOf(CODE_CONFIG_ERROR),MSG_CONFIG_ERROR),
                        createAdResult(adRequest.getAppId(),adRequest.getRequestTag(),adRequest.getSubAdType()));
            }
            return;
        }

        BaseAdLoader adLoader = new GdtRewardVideoAdLoader(context, adRequest, listener);
        adLoader.load();
    }

    /**
     * Returns the builder unbuilt so callers can add their own fields, such as an error code or a
     * duration, before build. The request's fields go into slots with different names: app id into
     * sdk version, request tag into token, pos id into device code, and sub ad type into app id. A
     * null request leaves those slots unset.
     */
    public SdkConfig2.Builder buildAdRequest(String appKey,String region,AdRequest adRequest){
        SdkConfig2.Builder builder = new SdkConfig2.Builder()
                .withAppKey(appKey)
                .withRegion(region)
                .withAdId("8")
                ;
        if (null != adRequest) {
            builder.withSdkVersion(adRequest.getAppId())
                    .withToken(adRequest.getRequestTag())
                    .withDeviceCode(adRequest.getPosId())
                    .withAppId(adRequest.getSubAdType())
                    ;
        }
        return builder;
    }

    public void reportError(String region, AdRequest adRequest,AdError errorMsg) {
        // The platform error code goes into the package-name slot as text, so code 5004 becomes
        // "5004"; a null errorMsg sends the report without it.
        SdkConfig2.Builder builder = buildAdRequest("9000000040", region, adRequest);
        if (null != errorMsg) {
            builder.withPackageName(String.valueOf(errorMsg.getErrorCode()));
        }
        reportEvent(builder.build());
    }

    /**
     * The caller supplies the app key here, unlike reportError and reportDuration, which fix their
     * own.
     */
    public void reportEvent(String appKey, String region, AdRequest adRequest) {
        SdkConfig2.Builder builder = buildAdRequest(appKey, region, adRequest);
        reportEvent(builder.build());
    }

    /**
     * duration goes into the online-time slot unchanged, in whatever unit the caller passes.
     */
    public void reportDuration(String region, AdRequest adRequest, long duration) {
        SdkConfig2.Builder builder = buildAdRequest("9000000039", region, adRequest);
        builder.withOnlineTime(duration);
        reportEvent(builder.build());
    }

    /**
     * The fixed source value is the same as the ad id set in buildAdRequest. appId becomes the
     * trace id and requestId becomes the source ad id.
     */
    public AdTraceInfo createAdResult(String appId, String requestId, String subAdType) {
        return new AdTraceInfo.Builder()
                .source("8")
                .traceId(appId)
                .sourceAdId(requestId)
                .scene(subAdType)
                .build();
    }

    /**
     * Interstitial loading needs an Activity. After the usual null and init guards, any other
     * Context either falls through to AdManager when isLoadNext is set, or fails with -9993.
     */
    @Override
    public void loadFullScreenAd(@NonNull Context context, @NonNull AdRequest adRequest, AdLoadListener listener) {
        // 开始加载
        if(adRequest==null){
            return;
        }
        boolean ok=initSdk(adRequest.getGdtAppId());
        if(!ok){
            Logger.debug("ToSdk",
                    TAG11, "GDTSDK未初始化!!!");
            if(null!=listener){
                listener.onAdError(new AdError2(1,String.valueOf(CODE_CONFIG_ERROR),MSG_CONFIG_ERROR),
                        createAdResult(adRequest.getAppId(),adRequest.getRequestTag(),adRequest.getSubAdType()));
            }
            return;
        }

        String appId=adRequest.getAppId();
        String requestId=adRequest.getRequestTag();
        String posId=adRequest.getPosId();
        String subAdType=adRequest.getSubAdType();
        Logger.info("ToSdk",
                TAG11, "开始加载 插屏广告", adRequest
        );

        // An Application or Service context fails this check even while an activity is on screen.
        if(!(context instanceof Activity)){
            Logger.error("ToSdk",
                    TAG11,
                    "context must be Activity",
                    adRequest
            );
            // With isLoadNext the request goes back to AdManager so the next configured source can
            // try; this listener is not called from here in that case.
            if(adRequest.isLoadNext()){
                AdManager.getInstance().loadFullScreenAd(context,adRequest,listener);
            }else {
                if(null!=listener){
                    listener.onAdError(new AdError2(1,String.valueOf(-9993),"context must be Activity"),createAdResult(appId,requestId,subAdType));
                }
            }
            return;
        }

        BaseAdLoader adLoader = new GdtInterstitialAdLoader(context, adRequest, listener);
        adLoader.load();
    }

    /**
     * Banner ads have no loader on this platform. Unlike the load entry points above, there is no
     * null check or SDK init, so adRequest must be non-null before the first getter runs.
     */
    @Override
    public void loadBannerAd(Context context, AdRequest adRequest, AdLoadListener listener) {
        String appId=adRequest.getAppId();
        String requestId=adRequest.getRequestTag();
        String posId=adRequest.getPosId();
        String subAdType=adRequest.getSubAdType();
        Logger.debug("ToSdk",
                TAG11, "loadBannerAd","no implementation"
        );
        if(adRequest.isLoadNext()){
            AdManager.getInstance().loadBannerAd(context,adRequest,listener);
        }else {
            if(null!=listener){
                listener.onAdError(new AdError2(1,String.valueOf(-9995),"method no implementation"),createAdResult(appId,requestId,subAdType));
            }
        }
    }

    /**
     * Splash uses a wrap object with fetch instead of a BaseAdLoader. It therefore takes an
     * Activity, a container and an AdListener, and is not routed through BaseAdLoader.load here.
     */
    @Override
    public void loadSplashAd(Activity activity, AdRequest adRequest, ViewGroup splashContainer, AdListener listener) {
        // 开始加载
        if(adRequest==null){
            return;
        }
        boolean ok=initSdk(adRequest.getGdtAppId());
        if(!ok){
            Logger.debug("ToSdk",
                    TAG11, "GDTSDK未初始化!!!");
            if(null!=listener){
                listener.onAdError(new AdError2(1,String.valueOf(CODE_CONFIG_ERROR),MSG_CONFIG_ERROR),
                        createAdResult(adRequest.getAppId(),adRequest.getRequestTag(),adRequest.getSubAdType()));
            }
            return;
        }
        GdtSplashAdWrap adWrap=new GdtSplashAdWrap(activity,adRequest,splashContainer,listener);
        adWrap.fetch();
    }

    /**
     * Its listener is the app.sdk.ad.callback AdLoadListener type rather than the cache package's.
     * Otherwise it mirrors loadBannerAd, and it also logs the pos id and request tag.
     */
    @Override
    public void loadDrawVideoAd(Context context, AdRequest adRequest, app.sdk.ad.callback.AdLoadListener listener) {
        String appId=adRequest.getAppId();
        String requestId=adRequest.getRequestTag();
        String posId=adRequest.getPosId();
        String subAdType=adRequest.getSubAdType();
        Logger.debug("ToSdk",
                TAG11, "loadDrawVideoAd","no implementation",posId,requestId
        );
        if(adRequest.isLoadNext()){
            AdManager.getInstance().loadDrawVideoAd(context,adRequest,listener);
        }else {
            if(null!=listener){
                listener.onAdError(new AdError2(1,String.valueOf(-9995),"method no implementation"),createAdResult(appId,requestId,subAdType));
            }
        }
    }

    /**
     * Runs at the start of each load entry point that calls it, not once per process; the boolean
     * from GDTADManager.initWith, called with the application from ActivityStack, decides whether
     * loading goes on.
     */
    private boolean initSdk(String appId) {
        Logger.debug("ToSdk",
                TAG11, "initSDK", "appId = ", appId
        );
        return GDTADManager.getInstance().initWith(ActivityStack.getApplication(), appId);
    }
}
