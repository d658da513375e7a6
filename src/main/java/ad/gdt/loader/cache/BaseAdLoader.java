/*
 * Coordinates loads across all loader instances through static state: a cache of loaded ads keyed
 * by ad id, platform and pos id, a set of keys being requested, and a stack of parked loaders.
 * load first tries the cache for the request's main config, then the cache of any other listed
 * config, then parks the loader if the same key is in flight. Only after that does it ask the
 * subclass to call the platform through loadAdWithListener. The wrapping listener times the
 * request, reports events, clears the in-flight mark, forwards or caches the ad, and resumes one
 * parked loader. Subclasses supply loadAd, loadAdWithListener and sendBuiltReport.
 */
package ad.gdt.loader.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdRequest;
import ad.base.AdHolder;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.sdk.init.SdkConfig2;
import app.data.model.AdConfigItem;
import app.device.Logger;

/**
 * 对于同一个广告位同一时刻只允许一个在请求
 */
public abstract class BaseAdLoader<T extends AdHolder> {
    public static final String TAG = "ToBaseAdLoader";
    /** 广告实例缓存表  <广告ID#广告平台标识#广告位ID, CachedAd> */
    public static final Map<String, CachedAd> cache = new HashMap<>();
    /**
     * Set once in the constructor. It is used for the in-flight set, the cache entry written on
     * load, and the removal after a cache hit.
     */
    public String cacheKey;
    /** 正在加载中的广告 */
    public static final Set<String> loadingIds = new HashSet<>();
    /** 广告请求开始时间 */
    public long loadStartTime;
    /** 上下文 */
    public Context context;
    /** 请求参数 */
    public AdRequest request;
    /** 加载结果回调 */
    public AdLoadListener listener;

    /**
     * True only for a non-null request whose isValid holds. In that case load caches a loaded ad
     * instead of handing it to the listener, and a busy key does not park this loader.
     */
    public boolean isRequestValid() {
        return request != null && request.isValid();
    }

    public BaseAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        this.context = context;
        this.request = request;
        this.listener = listener;
        // Key is adId#platform#requestTag, e.g. "a1#gdt#t9". The request tag is the config's pos
        // id, from which getValidCache builds its keys too. A null request throws here.
        cacheKey = buildCacheKey(request.getPlatform(), this.request.getRequestTag());
    }

    /**
     * 子类实现加载的时候直接调用此方法
     * @param context
     * @param adRequest
     * @param listener
     */
    public abstract void loadAd(Context context, AdRequest adRequest, AdLoadListener listener);

    public void load(){
        /**
         * 1. 从缓存里判断是否已经有
         * 2. 当前是否正在请求
         * 3. 请求广告平台
         */
        if (checkLoadFromCache()) return;

        // 判断配置列表里是否有已缓存的广告位
        LinkedList<AdConfigItem> adConfigList = request.adConfigList;
        // Fallback scan: if another listed config already has a valid cached ad, that config is
        // removed from the list and control passes to the subclass's loadAd instead of the
        // platform path below. Only the first match is used.
        if(adConfigList != null && !adConfigList.isEmpty()) {
            for (AdConfigItem adConfig : adConfigList) {
                CachedAd cacheAd = getValidCache(adConfig);
                if (cacheAd != null) {
                    Logger.info("ToSdk", TAG, "广告配置列表里是存在相同广告位缓存,以该广告位进行加载");
                    request.removeAdConfig(adConfig);
                    loadAd(context, request, listener);
                    return;
                }
            }
        }

        // 当前相同广告位是否有正在加载的
        if (loadingIds.contains(cacheKey)) {
            // A key enters loadingIds only when the platform fires onAdRequest, so two loads with
            // the same key started before that both reach the platform.
            Logger.info("ToSdk", TAG, "load", "是否预加载: " + isRequestValid(), "当前相同id正在加载中...", getRequestTag());

            // 当前非预加载, 则将当前广告位放入堆栈
            if (!isRequestValid()) {
                // Parked loaders are held by soft reference and resumed one at a time, newest
                // first, by loadNextAdLoader after a load finishes.
                addAdLoader(this);
            }

            return;
        }

        Logger.info("ToSdk", TAG, "load", "没匹配到缓存，从广告平台加载", getRequestTag());
        // This anonymous listener is the only path back from the platform, and onAdRequest should
        // come before the other callbacks. If it never comes, the in-flight mark is never set and
        // reportLoadDuration reports 0.
        loadAdWithListener(new AdLoadListener<T>() {
            @Override
            public void onAdRequest(AdTraceInfo adLoader) {
                /**
                 * 触发广告请求的回调
                 */
                Logger.info("ToSdk", TAG, "onAdRequest", getRequestTag());
                // 效率埋点
                loadStartTime = System.currentTimeMillis();
                // Timing starts when the platform request goes out, not when load was called, so
                // time spent in the cache checks is left out.
                reportEvent("9000000038");
                // 记录正在加载中的广告
                loadingIds.add(cacheKey);
                if(null!=listener){
                    listener.onAdRequest(adLoader);
                }
            }

            @Override
            public void onAdError(AdError2 e, AdTraceInfo adLoader) {
                Logger.info("ToSdk", TAG, "onAdError", e, getRequestTag());
                // 效率埋点
                reportError(e);
                // The flag is cleared before falling through to the next config, so that load is
                // not seen as in flight. Parked loaders are resumed once no next config is tried.
                loadingIds.remove(cacheKey);
                // With isLoadNext the outer listener is not told of this failure; loadAd is called
                // again with the same request and listener instead.
                if(request.isLoadNext()){
                    loadAd(context, request, listener);
                }else {
                    if(null!=listener){
                        listener.onAdError(e,adLoader);
                    }
                    loadNextAdLoader(BaseAdLoader.this);
                }
            }

            @Override
            public void onAdLoaded(T ad, AdTraceInfo adLoader, boolean bFromServer) {
                /**
                 * 触发广告加载的回调
                 */
                Logger.info("ToSdk", TAG, "onAdLoaded", getRequestTag());
                // 触发事件上报
                reportLoadDuration();
                // 移除加载中标记
                loadingIds.remove(cacheKey);

                // 非预加载且listener不为空时直接回调
                if (!isRequestValid() && listener != null) {
                    Logger.info("ToSdk", TAG, "onAdLoaded", "广告直接回调", getRequestTag());
                    listener.onAdLoaded(ad, adLoader, bFromServer);
                } else {
                    // 否则把广告缓存起来
                    Logger.info("ToSdk", TAG, "onAdLoaded", "广告缓存起来", getRequestTag());
                    // An ad with nobody to take it, as when isRequestValid is true or the listener
                    // is null, is kept under cacheKey and replaces any earlier entry. It is held
                    // only softly, so memory pressure can drop it.
                    CachedAd cachedAd = new CachedAd<>(ad, adLoader);
                    getCacheMap().put(cacheKey, cachedAd);
                }
                // 加载下一个广告加载器
                loadNextAdLoader(BaseAdLoader.this);
            }
        });
    }

    /**
     * 子类实现加载的时候调用此方法
     * @param listener
     */
    public abstract void loadAdWithListener(@NonNull AdLoadListener listener);

    /**
     * 生成缓存key
     * @param platform
     * @param posId
     * @return
     */
    private String buildCacheKey(String platform, String posId) {
        // getAdId comes from this loader's request, so keys that getValidCache builds for other
        // configs still use this request's ad id. A null part appears as the text "null", as in
        // "null#gdt#t9".
        return getAdId() + "#" + platform + "#" + posId;
    }

    /**
     * Returns the static map itself, raw and mutable, not a copy.
     */
    public static Map getCacheMap() {
        return cache;
    }
    public static Set getLoadingIds() {
        return loadingIds;
    }

    /** 读取缓存中的广告信息 */
    private T getCachedAd(String cacheKey) {
        // Returns the ad only while the soft reference is live and the ad's isExpired returns
        // true. In every other case the entry is removed from the cache, so this lookup also
        // prunes.
        CachedAd<T> wrap = cache.get(cacheKey);
        if (wrap != null) {
            T t = wrap.get();
            if (t != null && t.isExpired()) {
                return t;
            } else {
                getCacheMap().remove(cacheKey);
            }
        }
        return null;
    }

    /**
     * 获取指定广告位的有效缓存
     * @param adConfig
     * @return
     */
    private CachedAd<T> getValidCache(AdConfigItem adConfig) {
        // Builds the key from the config's platform and pos id, then confirms it through
        // getCachedAd, which may delete the entry as a side effect. It returns the wrapper so
        // callers also get the stored trace info. A null config, such as an unset
        // request.adConfig, gives null.
        if (adConfig == null)
            return null;
        String platform = adConfig.getPlatform();
        String posId = adConfig.getPosId();
        String cacheKey = buildCacheKey(platform, posId);
        CachedAd<T> cachedAd = cache.get(cacheKey);

        Logger.info("ToSdk", TAG, "getValidCache", "缓存里是否有值", cachedAd!=null, posId);
        if (cachedAd != null) {
            boolean bValid = getCachedAd(cacheKey)!=null;
            Logger.info("ToSdk", TAG, "getValidCache", "缓存是否存在有效广告", bValid, posId);
            if(bValid) {
                return cachedAd;
            }
        }
        return null;
    }

    /** 将广告加载器添加到堆栈 */
    private void addAdLoader(BaseAdLoader adLoader) {
        Logger.info("ToSdk", TAG, "addAdLoader", adLoader == null, getRequestTag());
        if (adLoader == null)
            return;
        adLoaderStack.add(new SoftReference<BaseAdLoader>(adLoader));
    }

    /** 广告加载 队列堆栈 */
    public static final Stack<SoftReference<BaseAdLoader>> adLoaderStack = new Stack<>();
    /**
     * Pops the newest parked loader. It returns null on an empty stack or a cleared reference, and
     * then that entry is lost and no older one is tried.
     */
    private BaseAdLoader popAdLoader() {
        BaseAdLoader adLoader = null;
        if (!adLoaderStack.isEmpty()) {
            SoftReference<BaseAdLoader> reference = adLoaderStack.pop();
            if (reference != null) {
                adLoader = reference.get();
                Logger.info("ToSdk", TAG, "popAdLoadListener", "reference.get() == null", adLoader == null, getRequestTag());
            }
        }
        return adLoader;
    }

    /**
     * Resumes at most one parked loader by running its load again through the cache and in-flight
     * checks. A resumed loader answered from the cache does not resume another one, because that
     * path never reaches loadNextAdLoader.
     */
    private void checkToLoadNext() {
        // 加载下一个广告加载器
        BaseAdLoader adLoader = popAdLoader();
        if (adLoader != null) {
            Logger.info("ToSdk", TAG, "checkToLoadNext", getRequestTag());
            adLoader.load();
        }
    }

    /** 广告加载请求成功上报 */
    public void reportLoadDuration() {
        // Duration is now minus the start set in onAdRequest, so a start of 1000 and a now of 1350
        // give 350 ms. A start of 0 gives 0, and the start is reset so a second report without a
        // new request also gives 0.
        SdkConfig2.Builder builder = buildReport("9000000039");

        long duration = loadStartTime == 0 ? 0 : System.currentTimeMillis() - loadStartTime;
        loadStartTime = 0;
        builder.withOnlineTime(duration);

        sendReport(builder);
    }

    /**
     * With code 3 only the error code is sent, in the package-name slot. For any other code the
     * error code moves to ext and the platform code takes the package-name slot. A null error
     * sends the report without either.
     */
    public void reportError(AdError2 e) {
        SdkConfig2.Builder builder = buildReport("9000000040");
        if (e != null) {
            if (e.getCode() == 3) {
                builder.withPackageName(e.getErrorCode());
            } else {
                builder.withExt(e.getErrorCode());
                builder.withPackageName(e.getPlatformCode());
            }
        }

        sendReport(builder);
    }

    public void reportEvent(String appId) {
        SdkConfig2.Builder builder = buildReport(appId);
        sendReport(builder);
    }

    /**
     * sendBuiltReport sees the builder before the caller adds duration or error fields and before
     * build.
     */
    private SdkConfig2.Builder buildReport(String reportAppId) {
        SdkConfig2.Builder builder = createReportBuilder(reportAppId);
        sendBuiltReport(builder);
        return builder;
    }

    public String getRequestTag() {
        return request == null ? null : request.getRequestTag();
    }

    /**
     * 获取父广告ID
     * @return
     */
    public String getAdId() {
        return request == null ? null : request.getAdId();
    }

    public String getSubAdType() {
        return request == null ? null : request.getSubAdType();
    }

    public String getAppId() {
        return request == null ? null : request.getAppId();
    }

    /**
     * 广告位
     * @return
     */
    public String getPosId() {
        return request == null ? null : request.getPosId();
    }

    /**
     * Maps the request like GdtAdLoader.buildAdRequest, except that the region slot carries the ad
     * id and, when isUsePushToken is set, the request tag goes into the push-token slot instead of
     * the token slot.
     */
    private SdkConfig2.Builder createReportBuilder(String reportAppId) {
        SdkConfig2.Builder builder = new SdkConfig2.Builder()
                .withAppKey(reportAppId)
                .withRegion(getAdId())
                .withSdkVersion(getAppId())
                .withDeviceCode(getPosId())
                .withAppId(getSubAdType());
        if (request != null) {
            if (request.isUsePushToken()) {
                builder.withPushToken(getRequestTag());
            } else {
                builder.withToken(getRequestTag());
            }
        }
        return builder;
    }

    /**
     * 子类实现此方法来触发埋点行为
     * @param builder
     */
    public abstract void sendBuiltReport(SdkConfig2.Builder builder);

    /**
     * Each report method sends exactly once, here, after sendBuiltReport has already had the
     * builder.
     */
    private void sendReport(SdkConfig2.Builder builder) {
        AdEventReporter.report(builder.build());
    }

    /**
     * Checks only the request's main config. A hit returns true even when nothing is delivered: if
     * isRequestValid is true or there is no listener, the cached ad stays for later and load
     * stops. On delivery, the ad gets this request as context, onCacheHit runs, the listener gets
     * the stored trace info with true, and the entry under cacheKey is removed.
     */
    private boolean checkLoadFromCache() {
        CachedAd cachedAd = getValidCache(request.adConfig);
        if (cachedAd != null) {
            // 当前非预加载 且 listener != null 则回调
            T ad = (T)cachedAd.get();
            if (!isRequestValid() && listener != null) {
                Logger.info("ToSdk", TAG, "checkLoadFromCache", "缓存回调", getRequestTag());
                ad.setContext(request);
                onCacheHit(ad);
                listener.onAdLoaded(ad, cachedAd.adLoader, true);
                // 移除该广告缓存
                removeCache(cacheKey);
            }
            return true;
        }
        return false;
    }

    private void removeCache(String cacheKey) {
        if (getCacheMap().containsKey(cacheKey)) {
            getCacheMap().remove(cacheKey);
        }
    }

    /**
     * 子类可以覆写这个方法来配置非预加载情况的特别处理
     * @param adWrap
     */
    public void onCacheHit(T adWrap) {

    }

    /**
     * Static setter that returns the value it stored; storing 0 makes the next duration report 0.
     */
    public static long setLoadStartTime(BaseAdLoader adLoader, long loadStartTime) {
        adLoader.loadStartTime = loadStartTime;
        return loadStartTime;
    }

    public static String getCacheKey(BaseAdLoader adLoader) {
        return adLoader.cacheKey;
    }

    /**
     * 加载下一个广告加载器
     * @param adLoader
     */
    public static void loadNextAdLoader(BaseAdLoader adLoader) {
        // The stack is static, so the loader that resumes does not depend on the argument, which
        // only supplies the tag for logging.
        adLoader.checkToLoadNext();
    }

}
