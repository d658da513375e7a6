/*
 * Builds and fills a native ad slot for the reader page. createAdView inflates the container,
 * wires the click and attach listeners, creates the two video controllers and moves adState from 0
 * to 1 to 2. It then hands any preloaded response to adDataCallback, or drops adState back to 0.
 * tryShowAd reads the first item of the first section of adResponse and tries vertical video,
 * large video, banner and DOM rendering in that order, each inflating into adViewContainer and
 * bitmapContainer. isIllegal and NovelUtility.isAdDisabled steer layout choice and reporting
 * throughout, and the event target and show-debounce fields are static, so every instance shares
 * them.
 */
package novel.reader.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import app.novel.reader.NovelAppHolder;
import app.novel.reader.NovelReaderAdHelper;
import app.novel.reader.NovelUtility;
import ad.novel.cache.AdForceHelper;
import ad.novel.cache.AdInputData;
import app.promo.model.AdContent;
import app.promo.model.AdItem;
import ad.novel.cache.NovelAdRepository;
import app.promo.model.AdResponse;
import app.promo.model.ContentItem;
import app.novel.net.callback.TaskCallback;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.reader.core.bridge.theme.ToggleListener;
import app.novel.discovery.ui.NovelLog;
import app.host.runtime.ServiceRegistry;
import novel.ad.util.NovelAdUtils;
import app.novel.tts.pay.NovelShelfUtil;
import app.media.model.ConfigPair;
import app.media.model.Flags;
import app.novel.ad.click.NovelAdVideoController;
import novel.ad.video.control.NovelAdVvController;
import reader.manager.ReaderManager;
import sdk.core.reader.reward.model.RewardInfo;
import lib.stats.tracker.click.ViewClickTracker;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.example.novelaarmerge.R;

import java.util.List;

/**
 * Native ad slot view processor inside the reader content area.
 */
public class ReaderAdViewProcessor implements View.OnClickListener, ToggleListener {

    // ---- Static shared state (across reader instances) ----
    public static final Object  eventTarget  = new Object();
    /**
     * Page id seen by the previous reportShowPv call, shared by all instances; it is overwritten
     * on every call, including calls whose report is suppressed.
     */
    public static String        lastAdTag;
    /**
     * Wall-clock millis of the previous reportShowPv call; it starts at 0, so the first call's gap
     * is always far above the 1000 ms interval.
     */
    public static long          lastShowTime;

    // ---- Constants ----
    private static final int MIN_SHOW_INTERVAL_MS = 1000;

    // ---- Ad state machine ----
    public volatile int adState = 0;

    // ---- View references ----
    public NovelAdRootView  rootView;
    /**
     * Clickable child found by R.id.ad_root_layout; onNightModeChanged repaints its background
     * with the reader theme color.
     */
    public View             rootLayout;
    /**
     * Receives the main video or DOM layout in the show methods, which use it without a null check
     * once rootView exists.
     */
    public RelativeLayout   adViewContainer;
    /**
     * Receives the matching bitmap layout; it may be null, and each show method skips it in that
     * case.
     */
    public RelativeLayout   bitmapContainer;
    public NovelContainerImageView bannerImageView;

    // ---- Video / controller & model ----
    public NovelAdVideoController    videoDownloadController;
    /**
     * Both controllers are built in createAdView with the negation of isIllegal, and the show
     * methods call them only when they are non-null.
     */
    public NovelAdVvController       videoAdController;
    public AdInputData               adInput;
    /**
     * Its first entry supplies the title passed to the controllers and the content item read by
     * getAdMaterial and by the DOM fallback in tryShowAd.
     */
    public ConfigPair                adConfigPair;

    // ---- Raw ad data ----
    public AdResponse adResponse;

    // ---- Flags ----
    public AdStateCallback hostCallback;
    /**
     * When true, the show methods inflate the illegal layouts, the controllers get false,
     * reportShowPv reports nothing, and showLargeVideoAd reports show URLs directly.
     */
    public boolean isIllegal = false;
    /**
     * Fed with the popped preload at the end of createAdView.
     */
    public TaskCallback<AdResponse> adDataCallback = new AdDataCallback(this);
    public String  pendingKeyword;

    // ---- Banner ad ----
    public String bannerImageUrl;

    // ---- Jili text view ----
    public NovelAdInnerJiliTextView jiliTextView;
    public RelativeLayout jiliView;

    /**
     * Every view and controller field stays null until createAdView runs.
     */
    public ReaderAdViewProcessor() {
    }

    /**
     * Forwards ad clicks to the click tracker.
     */
    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
    }

    /**
     * Create ad view container and prepare the video controllers.
     */
    public void createAdView() {
        // Order matters: the inflate and listener setup run first, then the adState 1 guard, then
        // the controllers, then the state moves to 2 and any preload is consumed.
        NovelLog.logDebugWithTag("adinside", "step1.1 in host: makeAdView");
        // If ad is ready (PLAYER_READY=2), skip reloading
        if (adState == 2) return;

        //step1: 根据模板获取广告容器view
        int layoutId = getAdLayoutId();
        // Inflated with no parent, so the root has no layout params until a caller attaches it.
        rootView = (NovelAdRootView) LayoutInflater.from(NovelRuntime.getAppContext())
                .inflate(layoutId, null);
        if (rootView != null) {
            rootView.setAdViewProcessor(this);
            rootLayout = rootView.findViewById(R.id.ad_root_layout);
            adViewContainer = (RelativeLayout) rootView.findViewById(R.id.ad_view_container);
            if (adViewContainer != null) {
                adViewContainer.setTag("ad_view_container");
            }
            bitmapContainer = (RelativeLayout) rootView.findViewById(R.id.ad_view_container_bitmap);
            jiliTextView = (NovelAdInnerJiliTextView) rootView.findViewById(R.id.ad_jili_text_view);
            jiliView = (RelativeLayout) rootView.findViewById(R.id.ad_jili_text_view_layout);
        }

        if (rootLayout != null) {
            rootLayout.setOnClickListener(this);
        }

        // Attach attach/detach listeners for page lifecycle
        AdPageLifecycle pageListener = new AdPageLifecycle(this);
        // Registered before the adState == 1 check, so a call made while preparing still inflates
        // a new root and listeners but does not rebuild the controllers.
        rootView.addOnAttachStateChangeListener(new AdViewAttachListener(this, pageListener));

        if (adState == 1) return;
        videoDownloadController = new NovelAdVideoController(!isIllegal);
        videoAdController = new NovelAdVvController(!isIllegal);

        // Once state 1 is set, a repeated call returns at the guard above instead of creating the
        // controllers twice.
        setAdState(1); // PLAYER_PREPARING

        if (rootView != null) {
            // Starts the BC134 tag at true; showVerticalVideoAd later overwrites it from the
            // flags.
            rootView.setTag(com.board.spot.R.color.BC134, Boolean.valueOf(true));
        }

        // The plugin command can go out twice in one call: once here and once after state 2 when
        // the view is not illegal.
        if (!NovelUtility.isAdDisabled()) {
            ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("updateAdBitmap", "");
        }

        // Night mode sync
        onNightModeChanged(ServiceRegistry.isNightMode());
        // The view counts as ready only after the theme sync above has painted the root layout.
        setAdState(2); // PLAYER_READY

        if (!NovelUtility.isAdDisabled() && !isIllegal) {
            ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("updateAdBitmap", "");
        }
        rootView.addOnAttachStateChangeListener(new ThemeAttachListener(this));
        if (!isIllegal && rootView != null) {
            rootView.invalidate();
        }
        // The ad the app preloaded (NovelAdRepository.preloadAds) is this view's fetched data; with none
        // yet the view is empty again, made anew when next handed out (getAdView) to take the next one.
        if (!NovelAdRepository.preloadStack.isEmpty()) {
            adDataCallback.onSuccess(NovelAdRepository.preloadStack.pop());
        } else {
            setAdState(0);
        }
    }

    /**
     * Core rendering logic. Inflates the matching layout based on ad type and binds it to the controller.
     */
    public final boolean tryShowAd() {
        // Each missing link (response, section, item list, first item) ends with false and nothing
        // inflated; only the first item of the first section is ever shown.
        if (adResponse == null) return false;
        AdContent adContent = NovelReaderAdHelper.getFirstSection(adResponse);
        if (adContent == null) return false;

        List<AdItem> adItems = adContent.items;
        if (adItems == null || adItems.size() == 0) return false;

        AdItem adItem = adItems.get(0);
        if (adItem == null) return false;

        Flags abTest = adResponse.abTest;

        // 竖版视频广告展示
        if (("largeVideoVertical".equals(adItem.type)
                || "largeVideoDownloadVertical".equals(adItem.type))) {
            ContentItem adMaterial = adItem.getContentItem();
            if (adMaterial != null) {
                // Copying the item type into style lets the controller see which vertical variant
                // it is; appInfo is copied only for the vertical types.
                adMaterial.style = adItem.type;
                adMaterial.appInfo = adItem.appInfo;
                if (showVerticalVideoAd(adMaterial, abTest)) return true;
            }
        }


        // 视频广告展示
        if (("largeVideo".equals(adItem.type)
                || "largeVideoDownload".equals(adItem.type))) {
            ContentItem adMaterial = adItem.getContentItem();
            if (adMaterial != null) {
                // showLargeVideoAd reads this style to choose the download or plain layouts.
                adMaterial.style = adItem.type;
                if (showLargeVideoAd(adMaterial, abTest)) return true;
            }
        }

        // 图片展示
        if (showBannerAd(adItem)) return true;

        //DOM 类型广告展示特殊处理
        if (adConfigPair != null && adConfigPair.first != null
                && adConfigPair.first.config != null
                && adConfigPair.first.config.getContentItem() == null
                && rootView != null && adViewContainer != null) {
            // Reached only when no earlier branch succeeded and the config carries no content
            // item, for example an item of type largeVideo whose content item is null and is not a
            // banner.
            adViewContainer.addView(NovelAdUtils.createAdView(!isIllegal, false, adConfigPair));
            return true;
        }

        // False leaves the containers as they were.
        return false;
    }

    // =========================================================================
    //  Ad layout selection and binding
    // =========================================================================

    /**
     * Inflate and bind vertical video ad layout.
     * Selects large or small layout based on the flags.
     */
    public final boolean showVerticalVideoAd(ContentItem adMaterial, Flags abTest) {
        if (rootView == null || adMaterial == null) return false;
        // Check login
        if (!NovelAdUtils.isNovelLoggedIn()) {
            // A reader who is not logged in gets AdForceHelper state 3 and no video; tryShowAd
            // then falls through to the banner and DOM checks.
            AdForceHelper.notifyAdState(3);
            return false;
        }
        // Example: isIllegal false, ads enabled and abTest null select the large layout; the same
        // case with abTest.visible true selects the small one, and isIllegal true always wins.
        int videoLayoutId = isIllegal ? R.layout.novel_view_ad_inner_vertical_video_illegal
                : NovelUtility.isAdDisabled()
                        || (abTest != null && abTest.visible)
                        ? R.layout.novel_view_ad_inner_vv_small
                        : R.layout.novel_view_ad_inner_vv_large;
        // The bitmap layout ignores isIllegal and the disabled flag and depends only on
        // abTest.visible.
        int bitmapLayoutId = (abTest != null && abTest.visible)
                ? R.layout.novel_view_ad_inner_vv_small_bitmap
                : R.layout.novel_view_ad_inner_vv_large_bitmap;

        adViewContainer.addView(LayoutInflater.from(NovelRuntime.getAppContext())
                .inflate(videoLayoutId, null));
        if (bitmapContainer != null) {
            bitmapContainer.addView(LayoutInflater.from(NovelRuntime.getAppContext())
                    .inflate(bitmapLayoutId, null));
        }

        if (videoAdController != null) {
            String title = adConfigPair != null && adConfigPair.first != null
                    ? adConfigPair.first.name : null;
            videoAdController.bind(adMaterial, rootView, title, abTest);
        }

        // The tag is true only when the flags exist and are visible or cached.
        rootView.setTag(com.board.spot.R.color.BC134,
                Boolean.valueOf(abTest != null && (abTest.visible || abTest.cached)));
        PendingAdEvents.deferClear();
        return true;
    }

    /**
     * Inflate and bind large video ad layout.
     * Selects full / download style based on ad material style.
     */
    public final boolean showLargeVideoAd(ContentItem adMaterial, Flags abTest) {
        if (rootView == null || adMaterial == null) return false;

        // Check login
        if (!NovelAdUtils.isNovelLoggedIn()) {
            AdForceHelper.notifyAdState(3);
            return false;
        }
        // Determine layout by style
        int largeLayoutId;
        int largeBitmapLayoutId;
        // Style equals the item type set in tryShowAd, so largeVideoDownload picks the download
        // pair and largeVideo picks the plain pair.
        if ("largeVideoDownload".equals(adMaterial.style)) {
            largeLayoutId = isIllegal
                    ? R.layout.novel_view_ad_inner_large_video_download_illegal
                    : R.layout.novel_view_ad_inner_large_video_download;
            largeBitmapLayoutId = R.layout.novel_view_ad_inner_large_video_download_bitmap;
        } else {
            largeLayoutId = isIllegal
                    ? R.layout.novel_view_ad_inner_large_video_illegal
                    : R.layout.novel_view_ad_inner_large_video;
            largeBitmapLayoutId = R.layout.novel_view_ad_inner_large_video_bitmap;
        }

        adViewContainer.addView(LayoutInflater.from(NovelRuntime.getAppContext())
                .inflate(largeLayoutId, null));
        if (bitmapContainer != null) {
            bitmapContainer.addView(LayoutInflater.from(NovelRuntime.getAppContext())
                    .inflate(largeBitmapLayoutId, null));
        }

        if (videoDownloadController != null) {
            String title = adConfigPair != null && adConfigPair.first != null
                    ? adConfigPair.first.name : null;
            videoDownloadController.loadAd(adMaterial, rootView, title, abTest);
        }
        // An illegal view reports show URLs at once; any other view defers clearing through
        // PendingAdEvents.
        if (isIllegal) {
            NovelReaderAdHelper.reportShowUrls();
        } else {
            PendingAdEvents.deferClear();
        }
        return true;
    }

    /** Report the ad show event through the given processor. */
    public static void onAdShown(ReaderAdViewProcessor processor) {
        // Static entry point so callers holding only a processor reference can trigger the
        // debounced show report.
        processor.reportShowPv();
    }

    /** Set ad state. */
    public void setAdState(int state) {
        NovelLog.logDebugWithTag("adinside",
                "step2 in host: updateAdState " + "0-empty 1-preparing 2-ready" + " = " + state);
        // The field is volatile, so a state set here is visible to createAdView's guards on other
        // threads.
        this.adState = state;
    }

    /** Reset ad state to NOT_INIT. */
    public void resetAdState() {
        setAdState(0); // NOT_INIT
    }

    /** Get current ad material (ContentItem) from ConfigPair. */
    public ContentItem getAdMaterial() {
        ContentItem contentItem = null;
        // Null at any link in the chain yields null rather than an exception.
        if (adConfigPair != null && adConfigPair.first != null && adConfigPair.first.config != null) {
            contentItem = adConfigPair.first.config.getContentItem();
        }
        return contentItem;
    }

    /** Whether overlay ad is showing. */
    public boolean isOverlayAd() {
        // Always false in this class.
        return false;
    }

    // =========================================================================
    //  User behavior reporting
    // =========================================================================

    /** Report ad show event (debounced by MIN_SHOW_INTERVAL_MS). */
    public final void reportShowPv() {
        // Both static fields update before the checks. Example: page A at t=0 reports; page B at
        // t=500 is suppressed by the gap but still records B; page B again at t=2000 is suppressed
        // because the tag did not change.
        long now = System.currentTimeMillis();
        long gap = now - lastShowTime;
        lastShowTime = now;

        String currentTag = AdManager.getInstance().curPageId;
        boolean tagChanged = !TextUtils.equals(currentTag, lastAdTag);

        lastAdTag = currentTag;

        // A report needs both at least 1000 ms since the previous call and a page id different
        // from the previous one.
        if (gap < MIN_SHOW_INTERVAL_MS || !tagChanged) return;
        if (NovelUtility.isAdDisabled() || isIllegal) return;

        // Flush deferred PV and video stats
        PendingAdEvents.flushPending();
        // Flushes the pending video stats after the page view stats.
        PendingAdEvents.flushPendingVideo();
        NovelLog.logDebugWithTag("bannerAls", "adinside show pv");
    }

    /**
     * 处理横幅广告
     *
     * @param adItem 下发广告数据
     * @return true 展示成功, false展示失败
     */
    @SuppressLint("PrivateResource")
    public final boolean showBannerAd(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        // 判断广告类型,=banner
        if (!"banner".equals(adItem.type)) {
            return false;
        }

        List<String> picUrls = adItem.picUrls;
        if (picUrls == null || picUrls.size() == 0) {
            return false;
        }
        if (rootView == null) {
            return false;
        }
        NovelLog.logDebugWithTag("ReaderAdViewProcessor", "showBanner ad");
        // The banner view is built only once; later calls reuse the first URL and click listener
        // and only reload the image and report again.
        if (bannerImageView == null) {

            // Clears the video or DOM children first, since the banner replaces the whole root
            // content.
            rootView.removeAllViews();
            // 为bannerView设置padding
            rootView.setPadding(0,
                    rootView.getResources().getDimensionPixelSize(R.dimen.novel_dimens_20dp),
                    0,
                    rootView.getResources().getDimensionPixelSize(R.dimen.novel_dimens_4dp));

            View v = LayoutInflater.from(rootView.getContext()).inflate(R.layout.reader_ad_banner
                    , rootView, false);
            bannerImageView = (NovelContainerImageView) v.findViewById(R.id.ad_banner_inside);
            // Only the first picture URL is used; the list was checked above to be non-empty.
            bannerImageUrl = adItem.picUrls.get(0);
            bannerImageView.setOnClickListener(new ChapterClickListener(this, adItem));
            rootView.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 上报展示
        NovelReaderAdHelper.reportEncodeEvent("show", "yunyingencodechapter");
        // The show event is reported on every call, before the image is set.
        bannerImageView.setImageURI(bannerImageUrl);
        return true;
    }

    public final void registerVideoEvent() {
        // Keyed on the static eventTarget, so releaseAllPlayers can unregister it without holding
        // an instance.
        NovelShelfUtil.requestBus(eventTarget, NovelAdJiliVideoView.CloseTipsEvent.class,
                new RewardCallback(this));
    }

    public final void registerRewardListener(RewardInfo rewardInfo) {
        // Keyed on this instance; RewardAdListener unregisters the same key when the event
        // arrives.
        NovelShelfUtil.requestBus(this, NovelAdJiliVideoView.RewardCompleteEvent.class,
                new RewardAdListener(this, rewardInfo));
    }

    public final void registerThemeListener() {
        // Subscribes under a string tag; each theme event calls onNightModeChanged with the
        // current night-mode flag.
        NovelShelfUtil.requestBus("EVENT_TAG_THEME_CHANGE",
                NovelAppHolder.class, new ThemeChangeListener(this));
    }

    /** Resolve ad layout ID based on ad mode. */
    public final int getAdLayoutId() {
        // Disabled or illegal views get the list container layout; all others start from the empty
        // container.
        if (NovelUtility.isAdDisabled() || isIllegal) {
            return R.layout.novel_inner_ad_container_portrait_listview_layout;
        } else {
            return R.layout.novel_ad_empty_container;
        }
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (rootView == null) {
            return;
        }
        Context context = rootView.getContext();
        context.getResources();
        // The color is read before the try block, so only the view updates and the plugin command
        // below are covered by the catch.
        int themeColor = NovelReaderAdHelper.getReaderThemeColor(context);
        try {
            if (rootLayout != null) {
                rootLayout.setBackgroundColor(themeColor);
            }
            if (bannerImageView != null && !TextUtils.isEmpty(bannerImageUrl)) {
                // Setting the same URI again reloads the banner so that it matches the new theme.
                bannerImageView.setImageURI(bannerImageUrl);
                ViewParent parent = bannerImageView.getParent();
                if (parent != null && parent instanceof View) {
                    ((View) parent).setBackgroundColor(themeColor);
                }
            }
            // Sent on every theme change, even when neither view exists.
            ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("updateAdBitmap", "");
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }

    /**
     * 释放内部所有播放器
     */
    public static void releaseAllPlayers() {
        if (eventTarget != null) {
            // 解注册事件监听
            NovelShelfUtil.unregisterBus(eventTarget);
        }
        // 释放视频
        if (NovelAdVideoController.player != null) {
            NovelAdVideoController.player.releasePlayer();
        }
        // The static references are cleared whether or not a player existed, so the next
        // controller starts from null.
        NovelAdVideoController.player = null;
        NovelAdVideoController.adInfo = null;
        NovelAdVideoController.videoStats = null;
        NovelAdVideoController.coverView = null;
        NovelAdVideoController.detailButton = null;
        NovelAdVideoController.downloadButton = null;
        NovelAdVideoController.adListener = null;
        // 释放竖版视频播放器
        if (NovelAdVvController.player != null) {
            NovelAdVvController.player.releasePlayer();
        }
        NovelAdVvController.player = null;
        NovelAdVvController.currentModel = null;
        NovelAdVvController.videoStats = null;
        NovelAdVvController.coverView = null;
    }

}
