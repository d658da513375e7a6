/*
 * Shared base for the platform ad loaders: it defines the error codes and messages they send to
 * listeners, a cache of loaded ads keyed by code id, and a pass-through to AdEventReporter. Cached
 * values sit behind SoftReference, so the garbage collector may drop them under memory pressure.
 * When that happens, getCache returns null and removes the dead key.
 */
package ad.gdt.loader;

import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import app.sdk.ad.AdEventReporter;
import adsdk.core.ad.CacheEntry;
import app.sdk.init.SdkConfig2;
import app.device.Logger;

public abstract class BaseAdLoader implements AdLoader {
    public static final String TAG = "BaseAdLoader";

    /**
     * 配置异常
     */
    public static final int CODE_CONFIG_ERROR = -9998;
    public static final String MSG_CONFIG_ERROR = "no or wrong ad config";
    /**
     * sdk 错误
     */
    public static final int CODE_SDK_ERROR = -9999;

    /**
     * 广告数据为空
     */
    public static final int CODE_AD_EMPTY = -9996;
    public static final String MSG_AD_EMPTY = "ad is empty";

    /**
     * 广告没准备好
     */
    public static final String MSG_AD_NOT_READY = "ad not ready";

    /**
     * 广告渲染错误
     */
    public static final int CODE_RENDER_ERROR = -9991;
    public static final String MSG_RENDER_ERROR = "ad render error";

    /**
     * 广告位超时
     */
    public static final int CODE_TIMEOUT = -9993;
    public static final String MSG_TIMEOUT = "time out";

    /**
     * 上下文无效
     */
    public static final int CODE_CONTEXT_INVALID = -9994;
    public static final String MSG_CONTEXT_INVALID = "context must be Activity";

    /**
     * 广告容器无效
     */
    public static final int CODE_VIEW_NULL = -9992;
    public static final String MSG_VIEW_NULL = "ad view is null";

    /**
     * 该平台无实现
     */
    public static final int CODE_NO_IMPLEMENTATION = -9995;
    public static final String MSG_NOT_IMPLEMENTED = "method no implementation";

    /**
     * Created lazily by the first putCache; until then, removeCache and getCache treat the cache
     * as empty.
     */
    public Map<String, SoftReference<CacheEntry>> cache;

    public void removeCache(String codeId) {
        Logger.info("ToSdk", TAG, "removeCacheAd", codeId);
        if (cache != null) {
            cache.remove(codeId);
        }
    }

    /**
     * The caller chooses the value type, so a wrong V shows up only as a ClassCastException where
     * the result is used. An empty or null code id returns null without a lookup.
     */
    public <V> V getCache(String codeId) {
        if (!TextUtils.isEmpty(codeId) && cache != null) {
            SoftReference<CacheEntry> reference = cache.get(codeId);
            Logger.info("ToSdk", TAG, "getCacheAd ref", reference, codeId);
            if (reference != null) {
                CacheEntry<V> cache = reference.get();
                Logger.info("ToSdk", TAG, "getCacheAd wrap", cache, codeId);
                if (cache != null) {
                    return cache.value;
                }
                // 软引用已被回收,清理缓存项
                this.cache.remove(codeId);
            }
        }
        return null;
    }

    /**
     * A second put for the same code id replaces the first entry. The entry records the put time
     * in milliseconds, which getCache does not check.
     */
    public <V> void putCache(String codeId, V value) {
        Logger.info("ToSdk", TAG, "putCacheAd", codeId);
        if (cache == null) {
            cache = new HashMap<>();
        }
        CacheEntry<V> entry = new CacheEntry<>(value, System.currentTimeMillis());
        SoftReference<CacheEntry> reference = new SoftReference<>(entry);
        cache.put(codeId, reference);
    }

    public void reportEvent(SdkConfig2 builder) {
        AdEventReporter.reportEvent(builder);
    }

}
