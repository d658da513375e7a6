// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: the loader. A scene with a position id loads (called back on the main thread); position
// 0 has no ad and gets an error.
package com.kwad.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public static final int ERROR_NO_AD = 40003;
    private final Context context;

    KsLoadManager(Context context) {
        this.context = context;
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        StandInPage.post(() -> {
            // Only position 0 fails; any other id loads with no wait for a server. The real SDK
            // requests ads from its server, which can fail or return fewer ads than asked.
            if (scene.posId == 0) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsDrawAd(scene.posId));
            }
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        StandInPage.post(() -> {
            if (scene.posId == 0) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        StandInPage.post(() -> {
            if (scene.posId == 0) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            listener.onRequestResult(1);
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            ads.add(new KsFullScreenVideoAd(scene.posId));
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        StandInPage.post(() -> {
            if (scene.posId == 0) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            listener.onRequestResult(1);
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd(scene.posId));
            listener.onRewardVideoAdLoad(ads);
        });
    }
}
