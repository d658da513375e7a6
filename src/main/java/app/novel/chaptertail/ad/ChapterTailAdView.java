/*
 * Builds and fills the chapter-end ad. createAdView inflates the container layout, then either
 * shows reward text read from preferences or pops a preloaded ad and feeds it to the data
 * callback. From there ApplyChapterAdTask stores the ad and handleAdState renders it by type.
 * adState guards the flow: it is 1 while an ad is being prepared, 2 once a type 1 ad is shown, and
 * 0 after invalid data. The illegalMode flag selects layout variants and reporting, and
 * useLegalContent selects the reward-text path.
 */
package app.novel.chaptertail.ad;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import lib.novel.sdk.common.ad.track.AdTracker;
import sdk.core.reader.reward.model.RewardInfo;
import reader.manager.ReaderManager;

import app.novel.reader.NovelReaderAdHelper;
import app.novel.reader.NovelUtility;
import ad.novel.cache.AdForceHelper;
import ad.novel.cache.AdInputData;
import app.promo.model.AdContent;
import app.promo.model.AdItem;
import app.promo.model.AdResponse;
import app.promo.model.ContentItem;
import app.novel.net.callback.TaskCallback;
import novel.reader.ad.view.AdStateCallback;
import novel.reader.ad.view.PendingAdEvents;
import app.novel.discovery.ui.NovelLog;
import app.novel.ad.click.NovelAdHvController;
import app.novel.ad.encourage.EncourageClickListener;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.bookshelf.ad.ReadStackManager;
import ad.novel.cache.NovelAdRepository;
import app.media.tts.storage.PrefStore;
import app.media.model.ConfigPair;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.ad.util.NovelAdUtils;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.example.novelaarmerge.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 章末广告
 */
public class ChapterTailAdView {

    /**
     * Static, so every instance registers its CloseTips listener under this same key.
     */
    public static final Object eventTag = new Object();

    public NovelAdRootView rootView;
    public RelativeLayout adViewContainer;
    public RelativeLayout bitmapContainer;
    public boolean useLegalContent;
    public RewardInfo adData;
    public String cacheKey;
    public boolean illegalMode = false;
    public RelativeLayout jiliTextLayout;
    public NovelAdInnerJiliTextView jiliTextView;
    public AdStateCallback adStateListener;
    public NovelAdHvController adController;
    /**
     * Volatile so a write made on one thread is seen by others; 0 empty, 1 preparing, 2 ready.
     */
    public volatile int adState;
    public ConfigPair adViewModel;
    public AdResponse chapterAd;
    public AdInputData adRequest;

    /**
     * Created with the instance, so results from createAdView come back to this view.
     */
    public TaskCallback<AdResponse> chapterAdCallback = new ChapterAdDataCallback(this);

    public static void handleAdState(ChapterTailAdView instance) {
        // Nothing to render before ApplyChapterAdTask has stored a response.
        if (instance.chapterAd == null) {
            return;
        }

        PendingAdEvents.deferHide();

        // AFD广告
        if (instance.chapterAd.adType == 1) {
            // Type 1: on success the state becomes 2 and, unless ads are disabled or illegalMode
            // is set, the reader plugin is told to update the ad bitmap; on failure the root view
            // is hidden and adState is left as it was.
            if (instance.showChapterAd()) {
                instance.setAdState(2);
                if (!NovelUtility.isAdDisabled() && !instance.illegalMode) {
                    ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("updateAdBitmap", "");
                }
                NovelLog.logDebugWithTag("adinside",
                        "step1 in host: make AFD ad suc"
                );
            } else {
                NovelShelfUtil.runAsync(new HideAdRootTask(instance));
            }

        } // AFD广告
        // 捷哩广告
        else if (instance.chapterAd.adType == 2) {
            // Type 2 only reports a show and sends the plugin command; it returns before a state
            // listener is attached.
            NovelReaderAdHelper.reportDetailImage(AdTracker.EventKind.SHOW);
            ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("HIDE_CHAPTER_TAIL_AD_WHEN_EMPTY", null);
            return;
        } // 捷哩广告

        // Reached for type 1 and for any type other than 1 or 2.
        instance.adStateListener = new ChapterAdStateListener(instance);
        if (!instance.illegalMode && instance.rootView != null) {
            instance.rootView.invalidate();
        }
    }

    public static Object getEventTag() {
        return eventTag;
    }

    public final int getLayoutRes() {
        return R.layout.novel_inner_chapter_tail_ad_container_portrait_layout;
    }

    /**
     * 构建广告view
     */
    public void createAdView() {
        NovelLog.logDebugWithTag("adinside", "step1.1 in host: makeAdView");

        // A ready ad (state 2) is kept and nothing is rebuilt.
        if (adState == 2) {
            return;
        }

        int layout = getLayoutRes();
        // Inflated with no parent, so rootView is not attached to any view group here.
        rootView = (NovelAdRootView) LayoutInflater.from(NovelRuntime.getAppContext()).inflate(layout, null);
        if (rootView != null) {
            adViewContainer = rootView.findViewById(R.id.ad_view_container);
            bitmapContainer = rootView.findViewById(R.id.ad_view_container_bitmap);
            jiliTextView = rootView.findViewById(R.id.ad_jili_text_view);
            jiliTextLayout = rootView.findViewById(R.id.ad_jili_text_view_layout);
        }

        // Reward-text mode reads the ad from a JSON preference instead of the preload stack and
        // does not touch adState; empty or malformed data leaves adData null and the text layout
        // is not made visible.
        if (useLegalContent) {
            String dataString = PrefStore.getInstance("NOVEL_SP_READER").prefs
                    .getString("key_legal_content_jili_text_data", "");
            JSONObject jsonObject = null;
            // Reset first so reward info from an earlier call never survives a failed parse.
            adData = null;
            if (!TextUtils.isEmpty(dataString)) {
                try {
                    jsonObject = new JSONObject(dataString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    adData = new RewardInfo(jsonObject);
                }
            }
            if (adData != null) {
                String text = adData.text;
                // chapterId falls back to an empty string when no request is set.
                jiliTextView.setJiliText(text).setJiliClickListener(new EncourageClickListener(true, adData, this.adRequest != null ? this.adRequest.chapterId : ""));
                jiliTextLayout.setVisibility(View.VISIBLE);
            }

            return;
        }

        // State 1 means an ad is already being prepared, so a second call returns without creating
        // another controller.
        if (adState != 1) {
            adController = new NovelAdHvController(!illegalMode);
        } else {
            return;
        }

        // Marked preparing before the data is handed on, so repeated calls stop at the check
        // above.
        setAdState(1);


        // Stays null when the stack is empty; onSuccess then treats it as a failure, resets the
        // state to 0 and hides the view.
        AdResponse adResponse = null;
        ReadStackManager manager = ReadStackManager.getInstance();
        // The ads the app preloaded (NovelAdRepository.preloadAds) are the stack read here.
        if (!NovelAdRepository.preloadStack.isEmpty()) {
            adResponse = NovelAdRepository.preloadStack.pop();
        }

        manager.tryLock(6);
        if (chapterAdCallback != null) {
            chapterAdCallback.onSuccess(adResponse);
        }


    }

    /**
     * Every write of adState in these files goes through here, so each transition is logged.
     */
    public void setAdState(int adState) {
        NovelLog.logDebugWithTag("adinside", "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + adState);
        this.adState = adState;
    }


    public final boolean showChapterAd() {
        // Each check in turn reports failure: no response, no first section, no items, or a null
        // first item; only the first item is ever used.
        if (chapterAd == null) {
            return false;
        }
        AdContent section = NovelReaderAdHelper.getFirstSection(chapterAd);
        if (section == null) {
            return false;
        }
        List<AdItem> items = section.items;
        if (items == null || items.size() == 0) {
            return false;
        }
        AdItem item = items.get(0);
        if (item == null) {
            return false;
        }
        boolean filled = false;
        // Video items get the item's type and level copied into their content item; the copied
        // type is the style fillVideoViews uses to pick layouts.
        if ("largeVideo".equals(item.type)
                || "largeVideoDownload".equals(item.type)) {
            ContentItem contentItem = item.getContentItem();
            if (contentItem != null) {
                contentItem.style = item.type;
                contentItem.level = item.level;
                filled = fillVideoViews(contentItem);
            }
        }
        if (filled) {
            return true;
        }

        // Non-video items, or video items that failed to fill, fall back to the view model; a
        // config carrying a content item is refused, and a view is added only when both root and
        // container exist.
        ConfigPair pair = adViewModel;
        if (pair != null && pair.first != null && pair.first.config != null) {
            if (pair.first.config.getContentItem() != null) {
                return false;
            }
            if (rootView == null || adViewContainer == null) {
                return false;
            }
            adViewContainer.addView(NovelAdUtils.createAdView(!illegalMode, true, pair));
            return true;
        }
        return false;
    }

    public final boolean fillVideoViews(ContentItem item) {

        // For example, a user who is not logged in causes state 3 to be sent to AdForceHelper, and
        // false is returned before any layout is inflated.
        if (rootView == null || item == null) {
            return false;
        }


        int videoLayout;
        int bitmapLayout;

        if (!NovelAdUtils.isNovelLoggedIn()) {
            AdForceHelper.notifyAdState(3);
            return false;
        }

        // Download items and plain items get different layouts; the video layout also has an
        // illegalMode variant, while the bitmap layout depends on style only.
        if ("largeVideoDownload".equals(item.style)) { // 下载类
            videoLayout = illegalMode ? R.layout.novel_view_ad_inner_large_video_download_illegal
                    : R.layout.novel_view_ad_inner_large_video_download;
            bitmapLayout = R.layout.novel_view_ad_inner_large_video_download_bitmap;
        } else { // 普通
            videoLayout = illegalMode ? R.layout.novel_view_ad_inner_large_video_illegal
                    : R.layout.novel_view_ad_inner_large_video;
            bitmapLayout = R.layout.novel_view_ad_inner_large_video_bitmap;
        }
        adViewContainer.addView(LayoutInflater.from(NovelRuntime.getAppContext()).inflate(videoLayout, null));
        if (bitmapContainer != null) {
            bitmapContainer.addView(LayoutInflater.from(NovelRuntime.getAppContext()).inflate(bitmapLayout, null));
        }
        // Click and report data come from the view model when present; otherwise null is passed
        // for all three.
        if (adController != null) {
            String clk = null;
            List<String> cli = null;
            List<String> report = null;
            if (adViewModel != null && adViewModel.first != null) {
                clk = adViewModel.first.name;
                cli = adViewModel.first.keys;
                report = adViewModel.first.values;
            }
            adController.bindAdView(item, rootView, clk, cli, report);
        }
        // illegalMode reports the show URLs right away; otherwise pending ad events are cleared.
        if (illegalMode) {
            NovelReaderAdHelper.reportShowUrls();
        } else {
            PendingAdEvents.deferClear();
        }
        return true;
    }

    /**
     * 用于订阅章末广告捷哩按钮点击事件，执行对应任务
     */
    public final void subscribeJiliClick(RewardInfo adData) {
        // Keyed on this instance, the key that AdViewAttachListener and RewardAdClickListener
        // unregister.
        NovelShelfUtil.requestBus(this, NovelAdJiliVideoView.RewardCompleteEvent.class, new RewardAdClickListener(this, adData));
    }

    /**
     * 用于订阅激励任务没有完成的监听
     */
    public final void subscribeRewardIncomplete() {
        // Keyed on the shared static tag rather than on the instance.
        NovelShelfUtil.requestBus(eventTag, NovelAdJiliVideoView.CloseTipsEvent.class, new RewardIncompleteListener(this));
    }
}
