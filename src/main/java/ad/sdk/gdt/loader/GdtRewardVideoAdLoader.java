/*
 * Loads a rewarded video through RewardVideoAD and forwards its lifecycle to a
 * GdtRewardVideoAdapter. Each call creates one adapter and one trace record, and the show, reward,
 * click, completion and close callbacks all report against them. The adapter gets the SDK object
 * through setAd before loading starts. loadAd sends requests to AdManager's preload path.
 */
package ad.sdk.gdt.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.cache.AdLoadListener;
import ad.reward.video.GdtRewardVideoAdapter;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.device.Logger;

/**
 * 广点通加载激励视频
 */

public class GdtRewardVideoAdLoader extends GdtBaseAdLoader<GdtRewardVideoAdapter> {
    public static final String TAG = "ToGDTRewardVideoAdLoader";

    public GdtRewardVideoAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    public void loadAdWithListener(@NonNull final AdLoadListener listener) {
        // The adapter is created before the SDK object because the listener captures it; setAd
        // links the two afterwards.
        final GdtRewardVideoAdapter adapter = new GdtRewardVideoAdapter(request);
        final AdTraceInfo result = createResult();
        RewardVideoAD ad = new RewardVideoAD(context, getRequestTag(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.info("ToSdk", TAG, "loadRewardVideoAd onRewardVideoAdLoad",getRequestTag());
                // Reports the adapter as loaded at once; onVideoCached is empty, so this load
                // report does not wait for caching.
                listener.onAdLoaded(adapter, result, false);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                // A single show callback marks both display and play start on the adapter, in that
                // order.
                adapter.onAdShow2(result);
                adapter.onPlayStart(result);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                adapter.onReward(result);
            }

            @Override
            public void onADClick() {
                adapter.onPlayClicked(result);
            }

            @Override
            public void onVideoComplete() {
                adapter.onPlayEnd(result);
            }

            @Override
            public void onADClose() {
                adapter.onClosed(result);
            }

            @Override
            public void onError(AdError error) {
                Logger.error("ToSdk", TAG, "loadRewardVideoAd onAdError", error.getErrorCode(), error.getErrorMsg(), getRequestTag());
                // Unlike the other callbacks, the error callback builds a new trace record instead
                // of reusing result.
                listener.onAdError(new AdError2(3, String.valueOf(error.getErrorCode()), error.getErrorMsg()), createResult());
            }
        });

        adapter.setAd(ad);

        ad.loadAD();
        listener.onAdRequest(createResult());
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context,request,listener);
    }
}
