/*
 * Holds one loaded ad by soft reference, together with the platform's trace info and the time it
 * was cached. The garbage collector may clear the ad, and get then returns null, which callers
 * treat as a miss.
 */
package ad.gdt.loader.cache;

import app.ads.core.AdTraceInfo;

import java.lang.ref.SoftReference;

public class CachedAd<T> {
    public SoftReference<T> reference;

    /** 广告平台返回的信息 */
    public AdTraceInfo adLoader;

    /** 数据的缓存时间 */
    public long cacheTime;

    /**
     * 根据广告平台返回的结果构造
     * @param t
     */
    public CachedAd(T t, AdTraceInfo adLoader) {
        this.reference = new SoftReference<>(t);
        this.adLoader = adLoader;
        this.cacheTime = System.currentTimeMillis();
    }

    public T get() {
        if (reference != null) {
            return reference.get();
        } else {
            return null;
        }
    }
}
