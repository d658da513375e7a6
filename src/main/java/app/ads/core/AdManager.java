/*
 * Process-wide front end for ad loading. getInstance returns the single AdManager, whose
 * constructor creates the AdManagerImpl dispatcher, and every query or load call forwards to that
 * dispatcher. init() must run first: until it has returned, each getter returns null and each load
 * or show call returns without doing anything, so such calls are dropped, not queued. Several
 * public names differ from the dispatcher method they reach, for example showAd calls
 * preloadRewardVideoAd and closeAd calls loadRewardVideoAdDefault, so go by the forwarding call.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import app.banner.view.BannerEventHandler;
import app.banner.host.BannerHost;
import ad.interstitial.InterstitialAdapter;
import app.ads.core.nativead.NativeAdListener;
import ad.reward.RewardAdAdapter;
import app.splash2.FinishCallback;
import ad.manager.AdManagerImpl;

public class AdManager {

    public static final String TAG = "ToAdManager";

    public AdManagerImpl dispatcher;

    /**
     * Set only after dispatcher.init() returns, so if that call throws, the manager stays
     * unusable; it is a plain field with no synchronization.
     */
    public boolean initialized;

    private AdManager() {
        dispatcher = new AdManagerImpl();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when Holder is first loaded, on the first call here,
     * and class initialization guarantees it is created only once.
     */
    public static AdManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init() {
        dispatcher.init();
        initialized = true;
    }

    /**
     * Returns the dispatcher's getAdConfig result for the key; null before init.
     */
    public String getExtra(String key) {
        if (!initialized) {
            return null;
        }
        return dispatcher.getAdConfig(key);
    }

    public String getTag(String key) {
        if (!initialized) {
            return null;
        }
        return dispatcher.getAdText(key);
    }

    public String getProperty(String key) {
        if (!initialized) {
            return null;
        }
        return dispatcher.getAdExtra(key);
    }

    /**
     * Returns null before init, so a caller cannot tell that case from a null list returned by the
     * dispatcher.
     */
    public List<SourceInfo> getAdList(String key) {
        if (!initialized) {
            return null;
        }
        return dispatcher.getAdList(key);
    }

    public void loadAdWithListener(Context context, AdConfig adConfig, final RewardAdAdapter rewardAdListener) {
        if (!initialized) {
            return;
        }
        dispatcher.loadRewardVideoAd(context, adConfig, rewardAdListener);
    }

    public void loadAdWithCallback(Context context, AdConfig adConfig, final InterstitialAdapter interstitialAdListener) {
        if (!initialized) {
            return;
        }
        dispatcher.loadInterstitialAd(context, adConfig, interstitialAdListener);
    }

    public void loadNativeAd(Context context, AdConfig adConfig, final NativeAdListener nativeAdListener) {
        if (!initialized) {
            return;
        }
        dispatcher.loadGenericAd(context, adConfig, nativeAdListener);
    }

    public void loadAdWithRequest(Context context, AdConfig adConfig, final BannerHost bannerAdRequest) {
        if (!initialized) {
            return;
        }
        dispatcher.loadDrawVideoAd(context, adConfig, bannerAdRequest);
    }

    public void loadBannerAd(Context context, AdConfig adConfig, BannerEventHandler bannerEventListener) {
        if (!initialized) {
            return;
        }
        dispatcher.loadBannerAd(context, adConfig, bannerEventListener);
    }

    public void loadAd(Context context, AdConfig adConfig) {
        if (!initialized) {
            return;
        }
        dispatcher.loadSplashAd(context, adConfig);
    }

    /**
     * Forwards to showExitSplashAd. Before init, finishCallback is never invoked, so a caller
     * waiting on it to continue will wait forever.
     */
    public void loadActivityAd(Activity activity, FinishCallback finishCallback) {
        if (!initialized) {
            return;
        }
        dispatcher.showExitSplashAd(activity, finishCallback);
    }

    public void preloadAd(Context context, AdConfig adConfig) {
        if (!initialized) {
            return;
        }
        dispatcher.preloadRewardVideoAdDefault(context, adConfig);
    }

    public void showAd(Context context, AdConfig adConfig){
        if (!initialized) {
            return;
        }
        dispatcher.preloadRewardVideoAd(context, adConfig);
    }

    public void closeAd(Context context, AdConfig adConfig) {
        if (!initialized) {
            return;
        }
        dispatcher.loadRewardVideoAdDefault(context, adConfig);
    }

    public static final class Holder {
        public static final AdManager INSTANCE = new AdManager();
    }

}
