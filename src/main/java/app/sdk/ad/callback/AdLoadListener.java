/*
 * Receives either the loaded DrawAdWrap or an AdError2 with the failed request's trace info.
 */
package app.sdk.ad.callback;

import app.ad.wrap.draw.DrawAdWrap;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public interface AdLoadListener {
    void onAdLoaded(DrawAdWrap ad);
    void onAdError(AdError2 error, AdTraceInfo adInfo);
}
