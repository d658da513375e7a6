/*
 * Listener base class whose banner callbacks all do nothing, so subclasses override only the
 * events they need. BannerAdView hands it to each banner wrapper as the action listener.
 */
package app.banner.view;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

/**
 * 横幅广告事件回调的空实现
 */
public class BannerEventHandler {
    public void onBannerReady(BannerAdView bannerAdView, AdTraceInfo p, boolean inspect) {}
    public void onRequestError(AdError2 error, AdTraceInfo p) {}
    public void onAdRequest(AdTraceInfo p) {}
    public void onLoadFailed(AdError2 error, AdTraceInfo p) {}
    public void onShown(AdTraceInfo p) {}
    public void onClicked(AdTraceInfo p) {}
    public void onDismissed(AdTraceInfo p) {}
    public void onAdOpened(AdTraceInfo p) {}
}
