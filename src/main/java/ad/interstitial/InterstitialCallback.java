/*
 * Events raised while an interstitial is on screen. InterstitialAd.doShow passes an implementation
 * to the adapter and relays each event, with its trace info, to the listener.
 */
package ad.interstitial;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public interface InterstitialCallback {

    void onShow(AdTraceInfo adInfoContext);				//展示

    void onVideoStart(AdTraceInfo adInfoContext);			//开始播放

    void onVideoEnd(AdTraceInfo adInfoContext);			//视频播放结束

    void onClose(AdTraceInfo adInfoContext);				//关闭

    void onVideoError(AdTraceInfo adInfoContext, AdError2 adError);    //视频播放错误

    void onClicked(AdTraceInfo adInfoContext);            //点击
}
