/*
 * Requests one full-screen video ad from the KsAdSDK load manager and reports the outcome to an
 * AdLoadListener. loadAdWithListener builds a scene from the inherited scene id and registers
 * callbacks. The callbacks either report an error or wrap the first returned ad in a
 * KsFullScreenVideoAdapter. The method then reports the request itself through onAdRequest. loadAd
 * instead hands the whole request to the AdManager singleton's full-screen path.
 */
package app.ad.loader.kuaishou;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.adapter.KsFullScreenVideoAdapter;
import ad.gdt.loader.cache.AdLoadListener;
import app.device.Logger;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public class KsInterstitialAdLoader extends KsBaseAdLoader<KsFullScreenVideoAdapter> {
    public static final String LOG_TAG = "ToKSInterstitialAdLoader";

    public KsInterstitialAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener listener) {
        final KsScene scene = new KsScene.Builder(getSceneId()).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int kwadErrorCode, String kwadErrorMsg) {
                Logger.debug("ToSdk", new Object[]{LOG_TAG, "loadInterstitialAd", "onError", kwadErrorCode, kwadErrorMsg, getRequestTag()});
                // The platform's numeric error code is kept as a string inside AdError2, next to a
                // fixed first argument of 3 and a freshly built trace info.
                listener.onAdError(new AdError2(3, String.valueOf(kwadErrorCode), kwadErrorMsg), buildResult());
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                Logger.debug("ToSdk", new Object[]{LOG_TAG, "loadInterstitialAd", "onFullScreenVideoAdLoad"});
                if (list != null && list.size() > 0) {
                    KsFullScreenVideoAd ad = list.get(0);
                    KsFullScreenVideoAdapter activity = new KsFullScreenVideoAdapter(ad, request);
                    listener.onAdLoaded(activity, buildResult(), false);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
        AdTraceInfo info = buildResult();
        listener.onAdRequest(info);
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().loadFullScreenAd(context, request, listener);
    }
}
