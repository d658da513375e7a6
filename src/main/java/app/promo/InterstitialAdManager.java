package app.promo;

import android.app.Activity;

import com.pribeza.board.constant.AdScene;

import java.util.HashSet;
import java.util.Set;

import ad.interstitial.InterstitialAd;
import ad.interstitial.InterstitialAdapter;
import app.ads.core.AdConfig;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;

/**
 * Interstitials between the main tabs: the first time the pager comes to rest on a tab other
 * than the first, one interstitial is loaded and shown; each tab gets at most one per screen.
 */
public class InterstitialAdManager {

    public final Activity activity;
    public final Set<Integer> triedPositions = new HashSet<>();

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
        triedPositions.add(0);
    }

    /** Returns whether a load was started for this position. */
    public boolean tryShow(int position) {
        if (activity.isFinishing() || !triedPositions.add(position)) {
            return false;
        }
        AdScene scene = AdScene.INTERACTION_PICTURE_INTERNAL;
        AdConfig adConfig = new AdConfig.Builder()
                .url(scene.getAdSceneId())
                .title(scene.getAdSceneDesc())
                .build();
        AdManager.getInstance().loadAdWithCallback(activity, adConfig, new InterstitialAdapter() {
            @Override
            public void onAdReady(InterstitialAd interstitialAd, AdTraceInfo adInfo, boolean isClick) {
                super.onAdReady(interstitialAd, adInfo, isClick);
                if (!activity.isFinishing()) {
                    interstitialAd.show(activity);
                }
            }
        });
        return true;
    }
}
