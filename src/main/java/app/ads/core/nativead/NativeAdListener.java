/*
 * Abstract callback type for native ad events: subclasses must handle click, error, load and
 * render, while close defaults to a no-op.
 */
package app.ads.core.nativead;

import android.view.View;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public abstract class NativeAdListener {
    public abstract void onAdClicked(View adView);

    public abstract void onAdError(AdError2 error);

    public abstract void onAdLoaded(NativeAdPresenter manager, AdTraceInfo traceInfo, boolean fromCache);

    public abstract void onViewRendered(View view);

    public void onAdClosed() {
    }
}
