/*
 * Loads a reward video ad through TTAdSdk and reports it to an AdLoadListener as a
 * TouTiaoRewardVideo. The slot is built inline from the request tag, a fixed express size, the
 * device id as user id and an orientation. It is then passed straight to the load call together
 * with its callbacks. After the call, the request is reported through onAdRequest; loadAd hands
 * the request to the AdManager singleton's preload method instead.
 */
package app.ad.loader.toutiao;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.base.common.MachineUtils;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.reward.video.TouTiaoRewardVideo;
import ad.gdt.loader.cache.AdLoadListener;
import app.device.AdConstants;
import app.device.Logger;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public class TtRewardVideoAdLoader extends TtBaseAdLoader<TouTiaoRewardVideo> {
    public static final String LOG_TAG = "ToTTRewardVideoAdLoader";

    public TtRewardVideoAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener listener) {
        // Unlike the other slots in this package, no ad count or image size is set here, so those
        // fields keep whatever defaults the AdSlot builder uses.
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(
                new AdSlot.Builder()
                        .setCodeId(getRequestTag())  //广告位id
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(AdConstants.toFloat(AdConstants.EXPRESS_WIDTH), AdConstants.toFloat(AdConstants.EXPRESS_HEIGHT))
                        .setUserID(MachineUtils.getDeviceId(context))
                        .setOrientation(1)  // expected video orientation
                        .build(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.error("ToSdk", LOG_TAG, "loadAdFromPlatform onAdError", i, s, getRequestTag());
                        listener.onAdError(new AdError2(3, String.valueOf(i), s), buildResult());
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        Logger.info("ToSdk", LOG_TAG, "loadAdFromPlatform onRewardVideoAdLoad", getRequestTag());
                        TouTiaoRewardVideo rewardVideo = new TouTiaoRewardVideo(ttRewardVideoAd, request);
                        listener.onAdLoaded(rewardVideo, buildResult(), false);
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }
                }
        );
        AdTraceInfo info = buildResult();
        listener.onAdRequest(info);
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context, request, listener);
    }
}
