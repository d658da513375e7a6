/*
 * Callback for one load: the request going out, a failure, or a loaded ad of type T with its trace
 * info.
 */
package ad.gdt.loader.cache;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public interface AdLoadListener<T> {
    void onAdRequest(AdTraceInfo adTraceInfo);
    void onAdError(AdError2 e, AdTraceInfo adTraceInfo);
    void onAdLoaded(T adWrap, AdTraceInfo adTraceInfo, boolean isLast);
}
