/*
 * No-op InterstitialCallback, plus three load-stage hooks, that callers subclass to override only
 * the events they need. InterstitialAd keeps one as its listener and forwards show events to it.
 */
package ad.interstitial;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

/**
 * @Description: 创建一个新的InterstitialCallback实现减少无关的方法实现
 */
public class InterstitialAdapter implements InterstitialCallback {


    /**
     * Not part of InterstitialEventListener, which this class does not implement; its signature
     * also has an extra boolean.
     */
    public void onAdReady(InterstitialAd interstitialAd, AdTraceInfo adInfo, boolean isClick) {

    }

    public void onLoadError(AdError2 adError, AdTraceInfo adInfo) {

    }

    public void onRefresh(AdTraceInfo adInfo) {

    }

    @Override
    public void onVideoEnd(AdTraceInfo adInfoContext) {

    }

    @Override
    public void onClose(AdTraceInfo adInfoContext) {

    }

    @Override
    public void onClicked(AdTraceInfo adInfoContext) {

    }

    @Override
    public void onVideoStart(AdTraceInfo adInfoContext) {

    }

    @Override
    public void onVideoError(AdTraceInfo adInfoContext, AdError2 adError) {


    }

    @Override
    public void onShow(AdTraceInfo adInfoContext) {

    }


}
