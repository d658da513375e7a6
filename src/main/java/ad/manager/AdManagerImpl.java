/*
 * Routes ad requests to AdManager: each load or preload method builds an AdRequest from an
 * AdConfig, with one type code per ad kind, hands it to the matching AdManager loader, then wraps
 * the loaded result (RewardVideoAd, InterstitialAd, NativeAdPresenter, BannerAdView) and passes it
 * to the caller's listener. Reward video requests can be served by the interstitial path instead,
 * either through a hook config that swaps the slot id or when AdConfigHelper holds an ad list for
 * the id. When ConfigManager.isGuoshenEnabled() is true, reward and interstitial loads make no
 * request and hand back pass-through objects at once. An exit-splash switch fetched by init()
 * gates showExitSplashAd, and draw video results are rendered on the main thread.
 */
package ad.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.to.ad.splash.ToExitSplashAdActivity;
import com.to.base.common.MachineUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.ads.core.SourceInfo;
import app.banner.view.BannerAdView;
import app.banner.view.BannerEventHandler;
import app.banner.host.BannerHost;
import app.banner.forward.BannerEventForwarder;
import ad.interstitial.InterstitialAd;
import ad.interstitial.InterstitialAdapter;
import app.ads.core.nativead.NativeAdListener;
import app.ads.core.nativead.NativeAdPresenter;
import ad.reward.RewardAdAdapter;
import ad.reward.RewardVideoAd;
import app.splash2.FinishCallback;
import app.config2.ConfigManager;
import app.config2.RewardVideoHookConfig;
import app.data.model.AdConfigItem;
import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.lifecycle.AdConfigHelper;
import app.device.Logger;
import app.device.SpHelper;
import app.device.ThreadUtils;
import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.AdResultFactory;
import ad.gdt.loader.cache.AdLoadListener;
import app.ad.wrap.banner.BannerWrapBase;
import app.ad.wrap.draw.DrawAdCallback;
import app.ad.wrap.draw.DrawAdWrap;
import ad.adapter.BaseAdapter2;
import ad.adapter.PassThroughAdapter;
import ad.wrap.AdWrapBase;
import ad.reward.video.AbstractRewardVideo;
import ad.reward.video.ImmediateRewardVideo;

/**
 * 广告管理器
 */
public class AdManagerImpl {
    /**
     * Log tag passed to every Logger.debug call in this class.
     */
    public static final String TAG = "ToAdManagerImpl";

    /**
     * Starts false, so showExitSplashAd only finishes the callback until fetchExitSplashSwitch
     * succeeds with status 1; it keeps its value when the fetch fails or the body does not parse.
     */
    public boolean exitSplashEnabled = false;


    public Map<String, SoftReference<BannerAdView>> adCache = new HashMap<>();


    /**
     * 初始化广告管理器，拉取退出闪屏广告开关
     */
    public void init() {
        // Only starts the asynchronous fetch; the switch stays false until the callback arrives,
        // so an exit splash asked for before that finishes at once.
        fetchExitSplashSwitch();
    }


    /**
     * Static setter used by the anonymous callback in fetchExitSplashSwitch; returns the value it
     * stored.
     */
    public static boolean setExitSplashEnabled(AdManagerImpl manager, boolean enabled) {
        manager.exitSplashEnabled = enabled;
        return enabled;
    }


    private void fetchExitSplashSwitch() {
        ApiClient.fetchExitAdConfig(new Callback2<String>() {

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // A body that is not a JSON object throws JSONException, which is only printed, so
                // the switch keeps its previous value.
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Only status 1 enables the switch; any other number, or a missing status that
                    // optInt reads as 0, disables it.
                    AdManagerImpl.setExitSplashEnabled(AdManagerImpl.this, jsonObject.optInt("status") == 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });


    }


    /**
     * 显示退出闪屏广告
     *
     * @param callback
     */
    public void showExitSplashAd(Activity activity, FinishCallback callback) {
        // Needs both the switch and a valid activity; otherwise the callback runs right away so
        // the caller's exit flow still continues.
        if (exitSplashEnabled && MachineUtils.isActivityValid(activity)) {
            ToExitSplashAdActivity.start(activity, callback);
        } else {
            Logger.debug("ToSdk", TAG, "退出应该闪屏广告开关为关!");
            // A null callback is allowed; nothing is notified then.
            if (callback != null) {
                callback.onFinished();
            }
        }
    }


    /**
     * 预加载Banner广告
     *
     * @param context
     * @param adConfig
     */
    public void loadSplashAd(Context context,
                             AdConfig adConfig
    ) {
        // Preloads through the banner path with preload true and no listener, so a loaded result
        // is not wrapped or delivered here.
        loadBannerAdInternal(context, adConfig, true, null);
    }


    /**
     * 请求banner广告
     *
     * @param context
     * @param adConfig
     * @param bannerListener
     */
    public void loadBannerAd(Context context,
                             AdConfig adConfig,
                             final BannerEventHandler bannerListener
    ) {
        // Same banner path as the preload, but each loaded result is wrapped in a BannerAdView and
        // given to bannerListener.
        loadBannerAdInternal(context, adConfig, false, bannerListener);
    }


    /**
     * 请求全屏广告
     *
     * @param context
     * @param adConfig
     * @param rewardVideoAdListener
     */
    public void loadRewardVideoAd(Context context,
                                  AdConfig adConfig,
                                  final RewardAdAdapter rewardVideoAdListener
    ) {
        Logger.debug("ToSdk", TAG, "loadRewardVideoAd");
        // preload is false, so the listener gets the result through onAdChanged or through one of
        // the interstitial routes.
        loadRewardVideoAdInternal(context, adConfig, false, rewardVideoAdListener);
    }

    /**
     * 预加载原生广告
     *
     * @param context
     * @param adConfig
     */
    public void loadRewardVideoAdDefault(Context context,
                                         AdConfig adConfig
    ) {
        // Generic ad path with preload true and no listener, so nothing is delivered back.
        loadGenericAdInternal(context, adConfig, true, null);
    }

    /**
     * 预加载全屏广告 默认处理
     *
     * @param context
     * @param adConfig
     */
    public void preloadRewardVideoAdDefault(Context context,
                                            AdConfig adConfig
    ) {
        Logger.debug("ToSdk", TAG, "preloadRewardVideoAd");
        if (adConfig == null) {
            return;
        }
        // Goes through the interstitial path (request type "13"), not the reward path, with no
        // listener.
        loadInterstitialAdInternal(context, adConfig, true, null);
    }

    /**
     * 预加载激励视频广告数据
     *
     * @param context
     * @param adConfig
     */
    public void preloadRewardVideoAd(Context context,
                                     AdConfig adConfig
    ) {
        Logger.debug("ToSdk", TAG, "preloadRewardVideoAd");
        if (adConfig == null) {
            return;
        }
        // With no listener, the branches below load but wrap or deliver nothing.
        loadRewardVideoAdInternal(context, adConfig, true, null);
    }

    /**
     * 请求全屏广告
     *
     * @param context
     * @param adConfig
     * @param rewardVideoAdListener
     */
    private void loadRewardVideoAdInternal(Context context,
                                           AdConfig adConfig,
                                           final boolean preload,
                                           final RewardAdAdapter rewardVideoAdListener) {
        // A null config is ignored without any listener callback.
        if (adConfig == null) {
            return;
        }
        // The config's url serves as the ad slot id throughout.
        final String adId = adConfig.getUrl();
        final String title = adConfig.getTitle();
        // Built before the branch choice because the skip branch needs its position id for the
        // trace info and the fallback preload sends it as is.
        AdRequest request = new AdRequest.AdRequestBuilder("14")
                .setAdId(adId)
                .setPreload(preload)
                .setTitle(title)
                .build();

        // Skip mode: no request is made; a listener gets a RewardVideoAd backed by
        // ImmediateRewardVideo at once with fromCache false, and without a listener the call just
        // returns.
        if (ConfigManager.isGuoshenEnabled()) {
            Logger.debug("ToSdk", TAG, "loadRewardVideoAdInternal", "skipAd");
            if (rewardVideoAdListener != null) {
                AdTraceInfo traceInfo = AdResultFactory.create(request.getPosId(), title);
                ImmediateRewardVideo rewardVideo = new ImmediateRewardVideo(request);
                RewardVideoAd rewardVideoAd = new RewardVideoAd(rewardVideo, rewardVideoAdListener);
                rewardVideoAdListener.onAdChanged(rewardVideoAd, traceInfo, false);
            }
            return;
        }

        // A hook config can map the reward slot id to another slot; a null or empty mapping falls
        // through to the normal path.
        RewardVideoHookConfig rewardVideoHookConfig = ConfigManager.getRewardVideoHookConfig();
        if (rewardVideoHookConfig != null) {
            String realAdId = rewardVideoHookConfig.getHookSceneId(adId);
            if (!TextUtils.isEmpty(realAdId)) {
                // 用插屏广告位替换激励视频请求
                AdRequest request2 = new AdRequest.AdRequestBuilder("13")
                        .setAdId(realAdId)
                        .setPreload(preload)
                        .setTitle(title)
                        .build();
                // Example: the hook maps reward id "a" to "b"; the request is built from "b" with
                // type "13", then its ad id reads "a" again before loading.
                request2.setAdId(adId);
                // Hooked loads use the interstitial loader with a forwarder that also counts
                // closes.
                loadRewardVideoAdWithHook(context, request2, rewardVideoAdListener);
                return;
            }
        }
        // When AdConfigHelper holds an ad list for this id, the reward request goes through the
        // interstitial path; otherwise it goes to AdManager.preloadAd even when preload is false.
        if (AdConfigHelper.getInstance().hasAdList(adId)) {
            loadRewardVideoAdWithListener(context, adConfig, preload, rewardVideoAdListener);
        } else {
            AdManager.getInstance().preloadAd(context, request, new AdLoadListener<AbstractRewardVideo>() {
                @Override
                public void onAdRequest(AdTraceInfo traceInfo) {
                    if (rewardVideoAdListener != null) {
                        // The request-start event reaches the reward listener as onCompleted.
                        rewardVideoAdListener.onCompleted(traceInfo);
                    }

                }

                @Override
                public void onAdError(AdError2 error, AdTraceInfo traceInfo) {
                    Logger.debug("ToSdk", TAG, "onError", error);
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onLoadError(error, traceInfo);
                    }

                }

                @Override
                public void onAdLoaded(AbstractRewardVideo result, AdTraceInfo traceInfo, boolean fromCache) {
                    Logger.debug("ToSdk", TAG, "onRewardVideoAdLoad", fromCache);
                    if (rewardVideoAdListener != null) {
                        // Each load, cached or fresh, gets a new RewardVideoAd wrapper bound to
                        // the same listener.
                        RewardVideoAd rewardVideoAd = new RewardVideoAd(result, rewardVideoAdListener);
                        rewardVideoAdListener.onAdChanged(rewardVideoAd, traceInfo, fromCache);
                    }
                }
            });
        }
    }

    /**
     * Loads the hooked request through loadInterstitialAdRequest, adapting the reward listener
     * with BannerEventForwarder, and counts each close in shared preferences.
     */
    private void loadRewardVideoAdWithHook(Context context,
                                           AdRequest request,
                                           final RewardAdAdapter rewardVideoAdListener) {
        loadInterstitialAdRequest(context, request, new BannerEventForwarder(rewardVideoAdListener) {
            @Override
            public void onClose(AdTraceInfo traceInfo) {
                // super runs first so the close reaches the reward listener before the counter
                // changes.
                super.onClose(traceInfo);
                SpHelper sp = SpHelper.getSp("sp_name_common");
                // Read, add one, write back under sp_key_reward_video_hook_count in
                // sp_name_common, starting from 0; a stored 2 becomes 3.
                int count = sp.getInt("sp_key_reward_video_hook_count", 0);
                sp.putInt("sp_key_reward_video_hook_count", count + 1);
            }
        });
    }

    /**
     * Wraps the reward listener in a BannerEventForwarder so interstitial callbacks reach it, and
     * keeps the caller's preload flag.
     */
    private void loadRewardVideoAdWithListener(Context context,
                                               AdConfig adConfig,
                                               final boolean preload,
                                               final RewardAdAdapter rewardVideoAdListener) {
        loadInterstitialAdInternal(context, adConfig, preload, new BannerEventForwarder(rewardVideoAdListener));
    }

    /**
     * 加载原生广告
     *
     * @param context
     * @param adConfig
     */
    public void loadGenericAd(Context context,
                              AdConfig adConfig,
                              final NativeAdListener nativeAdListener
    ) {
        // preload false with a listener; the listener receives onAdError or onAdLoaded.
        loadGenericAdInternal(context, adConfig, false, nativeAdListener);
    }

    /**
     * 加载原生广告
     *
     * @param context
     * @param adConfig
     */
    public void loadGenericAdInternal(Context context,
                                      AdConfig adConfig,
                                      final boolean preload,
                                      final NativeAdListener nativeAdListener
    ) {
        // A null config returns without calling nativeAdListener.
        if (adConfig == null) {
            return;
        }
        final String adId = adConfig.getUrl();
        // Type "11" request carrying size, platform info, background color and timeout from the
        // config, unlike the reward and interstitial requests, which carry only id, title and
        // preload.
        AdRequest request = new AdRequest.AdRequestBuilder("11")
                .setAdId(adId)
                .setTitle(adConfig.getTitle())
                .setPreload(preload)
                .setWidth(adConfig.getWidth())
                .setPlatformInfo(adConfig.getPlatformInfo())
                .setBackgroundColor(adConfig.getBackgroundColor())
                .setTimeout(adConfig.getTimeout())
                .setHeight(adConfig.getHeight())
                .build();
        AdManager.getInstance().loadAd(context, request, new AdLoadListener<AdWrapBase>() {
            // Request-start events are not forwarded to native listeners.
            @Override
            public void onAdRequest(AdTraceInfo traceInfo) {

            }

            @Override
            public void onAdError(AdError2 error, AdTraceInfo traceInfo) {
                Logger.debug("ToSdk", TAG, "loadNativeAd", "onError", error.toString(), adId);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdError(error);
                }
            }

            @Override
            public void onAdLoaded(AdWrapBase result, AdTraceInfo traceInfo, boolean fromCache) {
                Logger.debug("ToSdk", TAG, "loadNativeAd", adId);
                if (nativeAdListener != null) {
                    // The presenter ties the loaded wrap to the listener before delivery.
                    NativeAdPresenter presenter = new NativeAdPresenter(result, nativeAdListener);
                    nativeAdListener.onAdLoaded(presenter, traceInfo, fromCache);
                }
            }
        });
    }

    /**
     * 加载全屏广告
     *
     * @param context
     * @param adConfig
     * @param fullScreenAdListener
     */
    public void loadInterstitialAd(Context context,
                                   AdConfig adConfig,
                                   final InterstitialAdapter fullScreenAdListener
    ) {
        Logger.debug("ToSdk", TAG, "loadInterstitialAd");
        // preload false; the listener receives onRefresh, onLoadError or onAdReady.
        loadInterstitialAdInternal(context, adConfig, false, fullScreenAdListener);
    }


    /**
     * 加载全屏广告
     *
     * @param context
     * @param adConfig
     * @param fullScreenAdListener
     */
    private void loadInterstitialAdInternal(Context context,
                                            AdConfig adConfig,
                                            final boolean preload,
                                            final InterstitialAdapter fullScreenAdListener) {
        if (adConfig == null) {
            return;
        }
        final String title = adConfig.getTitle();
        // Type "13" request; the hooked reward path builds the same type and joins this one at
        // loadInterstitialAdRequest.
        AdRequest request = new AdRequest.AdRequestBuilder("13")
                .setAdId(adConfig.getUrl())
                .setPreload(preload)
                .setTitle(title)
                .build();

        // Skip mode: an InterstitialAd backed by PassThroughAdapter is handed over at once with
        // fromCache false and no load.
        if (ConfigManager.isGuoshenEnabled()) {
            Logger.debug("ToSdk", TAG, "loadInterstitialAd", "skipAd");
            if (fullScreenAdListener != null) {
                AdTraceInfo traceInfo = AdResultFactory.create(request.getPosId(), title);
                PassThroughAdapter adapter = new PassThroughAdapter(request);
                InterstitialAd interstitial = new InterstitialAd(adapter, fullScreenAdListener);
                fullScreenAdListener.onAdReady(interstitial, traceInfo, false);
            }
            return;
        }
        loadInterstitialAdRequest(context, request, fullScreenAdListener);
    }

    /**
     * Shared tail of the interstitial and hooked reward paths: maps AdManager.loadFullScreenAd
     * events onto the adapter, request start to onRefresh, error to onLoadError, and a load to
     * onAdReady with a new InterstitialAd.
     */
    private void loadInterstitialAdRequest(Context context, AdRequest request, final InterstitialAdapter fullScreenAdListener) {
        AdManager.getInstance().loadFullScreenAd(context, request, new AdLoadListener<BaseAdapter2>() {
            @Override
            public void onAdRequest(AdTraceInfo traceInfo) {
                if (fullScreenAdListener != null) {
                    fullScreenAdListener.onRefresh(traceInfo);
                }
            }

            @Override
            public void onAdError(AdError2 error, AdTraceInfo traceInfo) {
                Logger.debug("ToSdk", TAG, "onError", error);
                if (fullScreenAdListener != null) {
                    fullScreenAdListener.onLoadError(error, traceInfo);
                }
            }

            @Override
            public void onAdLoaded(BaseAdapter2 data, AdTraceInfo traceInfo, boolean fromCache) {
                Logger.debug("ToSdk", TAG, "onInterstitialAdLoaded", fromCache);
                if (fullScreenAdListener != null) {
                    InterstitialAd interstitial = new InterstitialAd(data, fullScreenAdListener);
                    fullScreenAdListener.onAdReady(interstitial, traceInfo, fromCache);
                }
            }
        });
    }

    /**
     * 请求Draw视频广告
     *
     * @param context
     * @param adConfig
     * @param drawAdListener
     */
    public void loadDrawVideoAd(final Context context,
                                AdConfig adConfig,
                                final BannerHost drawAdListener) {
        // A null config makes no request and fires no callback.
        if (adConfig == null) {
            return;
        }
        final String adId = adConfig.getUrl();
        // Type "15" request carrying only id and title; no preload flag is set.
        AdRequest request = new AdRequest.AdRequestBuilder("15")
                .setAdId(adId)
                .setTitle(adConfig.getTitle())
                .build();
        // This listener type's onAdLoaded gets the DrawAdWrap alone, with no trace info or cache
        // flag.
        AdManager.getInstance().loadDrawVideoAd(context, request, new app.sdk.ad.callback.AdLoadListener() {


            @Override
            public void onAdError(AdError2 error, AdTraceInfo traceInfo) {
                Logger.debug("ToSdk", TAG, "loadDrawVideoAd", "toAdError", adId);
                if (drawAdListener != null) {
                    // Load errors reach the host through bindAd(error).
                    drawAdListener.bindAd(error);
                }
            }

            @Override
            public void onAdLoaded(DrawAdWrap drawAdWrap) {
                Logger.debug("ToSdk", TAG, "loadDrawVideoAd", "onDrawVideoAdLoad", adId);
                // The loaded wrap still has to render, and rendering is first routed to the main
                // thread.
                runRenderDrawVideoAd(AdManagerImpl.this, context, drawAdWrap, drawAdListener);
            }


        });
    }

    /**
     * Static entry that forwards to bindDrawVideoAdOnUiThread on the given manager.
     */
    public static void runRenderDrawVideoAd(AdManagerImpl manager, Context context, DrawAdWrap drawAdWrap, BannerHost drawAdListener) {
        manager.bindDrawVideoAdOnUiThread(context, drawAdWrap, drawAdListener);
    }

    private void bindDrawVideoAdOnUiThread(Context context, DrawAdWrap drawAdWrap, BannerHost drawAdListener) {
        // Renders at once when already on the main thread; otherwise posts the render to a Handler
        // on the main looper, so it runs after the current call returns.
        boolean mainThread = ThreadUtils.isMainThread();
        Logger.debug("ToSdk", TAG, "renderDrawVideoAdViewOnUIThread", mainThread);
        if (mainThread) {
            bindDrawVideoAdView(context, drawAdWrap, drawAdListener);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runBindDrawVideoAd(AdManagerImpl.this, context, drawAdWrap, drawAdListener);
                }
            });
        }
    }

    private void bindDrawVideoAdView(Context context, DrawAdWrap drawAdWrap, final BannerHost drawAdListener) {
        // Render outcomes map to the host: a rendered view is added with addBanner, an error goes
        // to bindAd, and a click removes the clicked view with removeBanner.
        drawAdWrap.render(context, new DrawAdCallback() {
            @Override
            public void onRenderSuccess(View drawAdView) {
                if (drawAdListener != null) {
                    drawAdListener.addBanner(drawAdView);
                }
            }

            @Override
            public void onAdError(AdError2 msg) {
                if (drawAdListener != null) {
                    drawAdListener.bindAd(msg);
                }
            }

            @Override
            public void onAdClicked(View bannerView) {
                if (drawAdListener != null) {
                    drawAdListener.removeBanner(bannerView);
                }
            }
        });
    }

    /**
     * Static forwarder called from the Runnable posted to the main looper.
     */
    public static void runBindDrawVideoAd(AdManagerImpl manager, Context context, DrawAdWrap drawAdWrap, BannerHost drawAdListener) {
        manager.bindDrawVideoAdView(context, drawAdWrap, drawAdListener);
    }


    /**
     * 获取广告列表
     *
     * @param key
     * @return
     */
    public List<SourceInfo> getAdList(String key) {
        // Never returns null: the list is empty when no list is stored for the key, and null items
        // are dropped, so [item, null, item] gives two SourceInfo entries.
        List<SourceInfo> list = new ArrayList<>();
        LinkedList<AdConfigItem> adList = AdConfigHelper.getInstance().loadAdList(key);
        if (adList != null) {
            for (AdConfigItem adConfigItem : adList) {
                if (adConfigItem != null) {
                    list.add(new SourceInfo(adConfigItem));
                }
            }
        }
        return list;
    }


    public String getAdText(String key) {
        // Returns AdConfigHelper's ad link for the key.
        return AdConfigHelper.getInstance().getAdLink(key);
    }


    public String getAdExtra(String key) {
        return AdConfigHelper.getInstance().getAdExtra(key);
    }


    public String getAdConfig(String s) {

        // Returns the ad title stored for s, not a config object.
        return AdConfigHelper.getInstance().getAdTitle(s);
    }


    /**
     * 请求Banner广告
     *
     * @param context
     * @param adConfig
     * @param bannerListener
     */
    public void loadBannerAdInternal(Context context,
                                     AdConfig adConfig,
                                     final boolean preload,
                                     final BannerEventHandler bannerListener
    ) {
        // A null config returns without notifying bannerListener.
        if (adConfig == null) {
            return;
        }
        final String adId = adConfig.getUrl();
        // Type "12" request with timeout and height from the config; kept final because the load
        // callback passes it into each BannerAdView.
        final AdRequest request = new AdRequest.AdRequestBuilder("12")
                .setAdId(adId)
                .setTitle(adConfig.getTitle())
                .setPreload(preload)
                .setTimeout(adConfig.getTimeout())
                .setHeight(adConfig.getHeight())
                .build();
        AdManager.getInstance().loadBannerAd(context, request, new AdLoadListener<BannerWrapBase>() {
            @Override
            public void onAdRequest(AdTraceInfo traceInfo) {

            }

            @Override
            public void onAdError(AdError2 error, AdTraceInfo traceInfo) {
                if (bannerListener != null) {
                    bannerListener.onRequestError(error, traceInfo);
                }
            }

            @Override
            public void onAdLoaded(BannerWrapBase result, AdTraceInfo traceInfo, boolean fromCache) {
                if (bannerListener != null) {
                    // Each view holds the request, the loaded wrap and the listener.
                    BannerAdView bannerAdView = new BannerAdView(request, result, bannerListener);
                    bannerListener.onBannerReady(bannerAdView, traceInfo, fromCache);
                }
            }
        });
    }
}
