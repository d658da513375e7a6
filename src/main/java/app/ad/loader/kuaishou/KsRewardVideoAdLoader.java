/*
 * Loads one reward video ad through the KsAdSDK and forwards the result to an AdLoadListener,
 * wrapped as a KuaishouRewardVideo. It builds a KsScene from the scene id, registers callbacks,
 * starts the load, then reports the request via onAdRequest with its own trace info. loadAd
 * bypasses this path and asks the AdManager singleton to preload the request.
 */
package app.ad.loader.kuaishou;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.reward.video.KuaishouRewardVideo;
import ad.gdt.loader.cache.AdLoadListener;
import app.device.Logger;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public class KsRewardVideoAdLoader extends KsBaseAdLoader<KuaishouRewardVideo> {
    public static final String LOG_TAG = "ToKSRewardVideoAdLoader";

    public KsRewardVideoAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener listener) {
        final KsScene scene = new KsScene.Builder(getSceneId()).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.debug("ToSdk", new Object[]{LOG_TAG, "loadRewardVideoAd", "onError", i, s, getRequestTag()});
                listener.onAdError(new AdError2(3, String.valueOf(i), s), buildResult());
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Only the first ad of a non-empty list is wrapped and reported; a null or empty
                // list produces no listener call from this callback.
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd rewardVideoAd = list.get(0);
                    KuaishouRewardVideo kuaishouRewardVideo = new KuaishouRewardVideo(rewardVideoAd, request);
                    listener.onAdLoaded(kuaishouRewardVideo, buildResult(), false);
                }
            }
        });
        AdTraceInfo info = buildResult();
        // This runs right after the load call returns, independent of which callback, if any, has
        // fired by then.
        listener.onAdRequest(info);
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context, request, listener);
    }
}
