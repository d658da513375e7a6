/*
 * Static helpers for the novel reader's ads and statistics. Most ad lookups start from AdManager's
 * current page id, go through that page's AdResponse to its first AdContent and first AdItem, and
 * feed the show and click URL reports and the event loggers. The video methods read the page's
 * cached AdResponse, choose a controller by the first item's style, and post a bind or mask task
 * through NovelShelfUtil.runAsync. The reader report methods build small string maps from the
 * current book and chapter in ReaderServiceHolder.repository and pass them to
 * NovelShelfUtil.logEventWithExt. The remaining methods add a desktop shortcut, show the reward
 * dialog, pick a theme background color and start a share.
 */
package app.novel.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import lib.novel.sdk.common.ad.track.AdTracker;
import lib.novel.sdk.common.share.ThemeMode;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;
import app.lambda.flow.BooleanPairLambda;
import sdk.core.reader.reward.model.RewardInfo;
import ads.track.AdElementType;
import ads.track.AdEventType;
import ads.track.AdScene2;

import app.novel.base.runtime.ActivityHolder;
import app.novel.sdk.NovelSdkConfig;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.chaptertail.ad.ChapterTailAdView;
import app.novel.ad.click.AdViewBindTask;
import app.novel.ad.click.ClickRunnable;
import app.novel.ad.click.NovelAdHvController;
import app.novel.ad.click.NovelAdVideoController;
import novel.ad.video.control.DelayedMaskShow;
import novel.ad.video.control.NovelAdVvController;
import app.novel.ad.stats.AdStatsReporter;
import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.core.host.share.ShareParams;
import novel.reader.ad.view.AdManager;
import novel.reader.ad.view.AdPageCache;
import novel.reader.ad.view.ReaderAdViewProcessor;
import app.reader.data.ReaderAdViewFactory;
import app.reader.data.ReaderServiceHolder;
import app.promo.model.AdConfig;
import app.promo.model.AdContent;
import app.promo.model.AdItem;
import app.promo.model.AdResponse;
import app.promo.model.ContentItem;
import app.promo.model.PromoConfig;
import lib.host.core.log.ad.upload.AdStatLogger;
import app.novel.net.callback.NetworkUtils;
import ad.novel.cache.AdForceHelper;
import ad.novel.cache.NovelAdRepository;
import novel.shelf.util.NovelShelfUtils;
import app.host.runtime.ServiceRegistry;
import app.novel.dialogs.NovelAlertDialog;
import app.novel.pay.PayStatistics;
import novel.ad.util.NovelAdUtils;

import runtime.internal.check.ParamValidator;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.newuser.ShareInfo;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, so it is used through the class name. The
 * public static fields are shared mutable state, and this class does not synchronize access to
 * them.
 */
public abstract class NovelReaderAdHelper {
    public static String lastUrl;
    /**
     * Shares its name with the method reportShowUrls(). Java keeps field names and method names in
     * separate namespaces, so both resolve.
     */
    public static String reportShowUrls;
    public static boolean enabled;
    /** The shelf's free-reading kind for the book being opened ("bookfree", "membership", "7daysfree") and its value. */
    public static String urlParamKey;
    public static String urlParamValue;

    /**
     * Sends each impression URL of the current page's first ad item to AdStatLogger.logUrl.
     * Nothing is logged when there is no current book, no first section, no items, or no urls
     * array.
     */
    public static void reportShowUrls() {
        List<String> showUrlList = null;
        JSONArray urls;
        // The assignment inside the condition both tests the urls array and captures it for the
        // loop.
        if (getFirstAdItem() != null && (urls = getFirstAdItem().urls) != null) {
            showUrlList = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                // Entries that are not JSON objects give null from optJSONObject and are skipped.
                JSONObject jsonObj = urls.optJSONObject(i);
                if (jsonObj != null) {
                    // optString returns an empty string for a missing key, so entries without a
                    // show_url are filtered out by the isEmpty check.
                    String showUrl = jsonObj.optString("show_url");
                    if (!TextUtils.isEmpty(showUrl)) {
                        showUrlList.add(showUrl);
                    }
                }
            }
        }
        // The list is null when no ad item was found, and empty when no entry had a URL. Either
        // way nothing is logged.
        if (showUrlList != null && showUrlList.size() > 0) {
            for (String url : showUrlList) {
                AdStatLogger.logUrl(url);
            }
        }
    }

    /**
     * Walks from the current AdResponse to its first AdContent and returns that content's first
     * AdItem. Null at any missing step. For example, a page with one section holding items [A, B]
     * yields A.
     */
    public static AdItem getFirstAdItem() {
        if (getCurrentBook() == null || getFirstSection(getCurrentBook()) == null) {
            return null;
        }
        List<AdItem> itemList = getFirstSection(getCurrentBook()).items;
        if (itemList == null || itemList.size() == 0) {
            return null;
        }
        return itemList.get(0);
    }

    /**
     * Reads the sourceId of the current page's first section, or returns null when there is no
     * current book or section. reportDetailImage uses it as the event source.
     */
    public static String getSourceId() {
        if (getCurrentBook() == null || getFirstSection(getCurrentBook()) == null) {
            return null;
        }
        return getFirstSection(getCurrentBook()).sourceId;
    }

    /**
     * Logs a legacy ad event for the image element in the novel detail scene. Only the kind,
     * scene, element and source id are filled; every other field is null.
     */
    public static void reportDetailImage(AdTracker.EventKind eventKind) {
        reportAdEventLegacy(eventKind, AdScene2.NOVELDETAIL, AdElementType.IMAGE, getSourceId(),
                null, null, null, null);
    }

    /**
     * Resolves the AdResponse for AdManager's curPageId. Returns null when no page id is set,
     * meaning it is null or empty, so every caller chained on it also degrades to null.
     */
    public static AdResponse getCurrentBook() {
        String pageId = AdManager.getInstance().curPageId;
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }
        return AdManager.getInstance().getAd(pageId);
    }

    /**
     * Same page-id guard as getCurrentBook, but asks AdManager for the page's large-video
     * ContentItem.
     */
    public static ContentItem getCurrentBookItem() {
        String pageId = AdManager.getInstance().curPageId;
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }
        return AdManager.getInstance().findLargeVideoAd(pageId);
    }

    /**
     * Builds the shortcut intent from a fixed URI, renders the bundled icon drawable into a
     * bitmap, and launches the float guide activity. It then registers the shortcut with the
     * shelf, but only if the bitmap was created.
     */
    public static void addDesktopShortcut(Context context) {
        Bitmap icon = null;
        Intent shortcutIntent;
        try {
            // Parsed with URI_INTENT_SCHEME. Any parse failure leaves the intent null, and the
            // method then returns before touching resources or starting the guide.
            shortcutIntent = Intent.parseUri("readerapp://appTab/select?item=home&upgrade=0&params=%7B%22channel%22%3A%2232%22%2C%22ceiling%22%3A%221%22%2C%22tab_info%22%3A%7B%22id%22%3A%2232%22%2C%22name%22%3A%22%E5%B0%8F%E8%AF%B4%22%2C%22canDelete%22%3A%221%22%2C%22canDegrade%22%3A%221%22%2C%22canTTS%22%3A%220%22%2C%22rnInfo%22%3A%7B%22bundleId%22%3A%22box.rnplugin.feedhn%22%2C%22moduleName%22%3A%22Novel%22%7D%7D%2C%22tab_extend_info%22%3A%22%7B%5C%22fromaction%5C%22%3A%5C%22novel_reader%5C%22%7D%22%7D&next=readerapp%3a%2f%2fnovel%2fopenNovelTab%3fparam%3d%257b%2522fromaction%2522%253a%2522shortcut%2522%252c%2522tab%2522%253a1000%257d",
                    Intent.URI_INTENT_SCHEME);

        } catch (Exception e) {
            shortcutIntent = null;
            e.printStackTrace();
        }
        if (shortcutIntent == null) {
            return;
        }
        Resources res = context.getResources();
        final int iconRes = R.drawable.novel_add_to_desktop_icon;
        Drawable drawable = res.getDrawable(iconRes);
        if (drawable != null) {
            final int width = drawable.getIntrinsicWidth();
            final int height = drawable.getIntrinsicHeight();
            // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a fixed
            // size. In that case no bitmap is made, the guide still starts, and the shortcut is
            // not added.
            if (width > 0 && height > 0) {
                final Bitmap.Config config;
                // A non-opaque drawable needs ARGB_8888 to keep its alpha. An opaque one uses
                // RGB_565 at 2 bytes per pixel instead of 4, so a 192x192 icon takes 73,728 bytes
                // instead of 147,456.
                if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                    config = Bitmap.Config.ARGB_8888;
                } else {
                    config = Bitmap.Config.RGB_565;
                }
                try {
                    icon = Bitmap.createBitmap(width, height, config);
                    if (icon != null) {
                        Canvas canvas = new Canvas(icon);
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(canvas);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
        NovelBaseActivity.setDimensions(0, 0, 0, 0);
        // The guide is started with the application context, before and regardless of whether the
        // shortcut is later added.
        final Intent guideIntent = new Intent(NovelRuntime.getAppContext(), NovelFloatGuideActivity.class);
        guideIntent.putExtra("guide_type", "add_shelf_short_cut_result_unknown");
        guideIntent.putExtra("is_fullscreen", false);
        NetworkUtils.startIntent(NovelRuntime.getAppContext(), guideIntent);
        String shortcutName = "\u4e66\u53cb\u9605\u8bfb";
        // The label is a fixed non-empty string, so in practice only the bitmap decides whether
        // the shortcut is added.
        if (icon != null && !TextUtils.isEmpty(shortcutName)) {
            ShortcutInfo shortcutInfo = new ShortcutInfo(context, shortcutName, icon, shortcutIntent);
            NovelShelfUtil.addShortcutToShelf(shortcutInfo, "novel_add_to_shelf", 3);
        }
    }

    /**
     * Hides the page's generic ad container and refreshes the reward text view when the
     * chapter-end ad uses legal content. If the cached ad for pageId is a horizontal large video,
     * it posts a ClickRunnable with the chapter-end ad's controller. The ad is read from
     * AdPageCache, not AdManager.
     */
    public static void showLargeVideoAd(String pageId, View rootView) {
        if (rootView != null) {
            // Hiding happens first, so the container is hidden even when a later check returns
            // early.
            ViewGroup container = (ViewGroup) rootView.findViewById(R.id.ad_view_container);
            NovelAdUtils.hideAdView(container);
        }
        ChapterTailAdView chapterEndAd = ReaderAdViewFactory.getInstance().chapterEndAd;
        // Without a chapter-end ad view there is no controller to bind, so only the hide above
        // takes effect.
        if (chapterEndAd == null) {
            return;
        }
        if (chapterEndAd.useLegalContent && rootView != null) {
            NovelAdInnerJiliTextView jiliView = (NovelAdInnerJiliTextView) rootView.findViewById(R.id.ad_jili_text_view);
            if (jiliView != null) {
                jiliView.refresh();
            }
        }
        ConcurrentHashMap<String, AdResponse> adMap = AdPageCache.getInstance().entries;
        ContentItem videoItem = null;
        AdResponse adResponse;
        if (adMap == null) {
            adResponse = null;
        } else {
            adResponse = adMap.get(pageId);
        }
        if (adResponse != null) {
            ContentItem firstItem = adResponse.getFirstItem();
            if (firstItem != null && !TextUtils.isEmpty(firstItem.style)) {
                String style = firstItem.style;
                // Only the styles largeVideo and largeVideoDownload reach the controller. Any
                // other style, including the vertical ones, does nothing further here.
                if ("largeVideo".equals(style) || "largeVideoDownload".equals(style)) {
                    final NovelAdHvController adController = chapterEndAd.adController;
                    if (adController != null && !TextUtils.isEmpty(pageId) && rootView != null) {
                        // The cache is read again just before posting. If the entry is gone or no
                        // longer large-video by then, videoItem stays null and the task is still
                        // posted with a null item.
                        ConcurrentHashMap<String, AdResponse> latestMap = AdPageCache.getInstance().entries;
                        AdResponse latestResponse;
                        if (latestMap == null) {
                            latestResponse = null;
                        } else {
                            latestResponse = latestMap.get(pageId);
                        }
                        if (latestResponse != null) {
                            ContentItem firstSection = latestResponse.getFirstItem();
                            if (firstSection != null
                                    && ("largeVideo".equals(firstSection.style)
                                    || "largeVideoDownload".equals(firstSection.style))) {
                                videoItem = latestResponse.getFirstItem();
                            }
                        }
                        // The binding runs off the calling thread through NovelShelfUtil.runAsync
                        // and receives the root view passed in.
                        NovelShelfUtil.runAsync(new ClickRunnable(adController, videoItem, rootView));
                    }
                }
            }
        }
    }

    /**
     * Like showLargeVideoAd, but reads AdManager.adMap and the current lite ad processor. Vertical
     * large-video styles go to the processor's NovelAdVvController through DelayedMaskShow.
     * Horizontal large-video styles go to its NovelAdVideoController through AdViewBindTask. Any
     * other style returns without further action.
     */
    public static void showVideoAd(String pageId, View rootView) {
        if (rootView != null) {
            ViewGroup container = (ViewGroup) rootView.findViewById(R.id.ad_view_container);
            NovelAdUtils.hideAdView(container);
        }
        ReaderAdViewProcessor litAd = ReaderAdViewFactory.getInstance().currentLiteAd;
        if (litAd == null) {
            return;
        }
        ConcurrentHashMap<String, AdResponse> adMap = AdManager.getInstance().adMap;
        ContentItem videoItem = null;
        AdResponse adResponse;
        if (adMap == null) {
            adResponse = null;
        } else {
            adResponse = adMap.get(pageId);
        }
        if (adResponse != null) {
            ContentItem firstItem = adResponse.getFirstItem();
            if (firstItem != null && !TextUtils.isEmpty(firstItem.style)) {
                String style = firstItem.style;
                // How the case is chosen: a style of largeVideoVertical fails both horizontal
                // checks and enters the vertical branch. A style such as banner also fails the
                // vertical check and returns at once, skipping the night-mode update.
                if (!"largeVideo".equals(style) && !"largeVideoDownload".equals(style)) {
                    if (!"largeVideoVertical".equals(style) && !"largeVideoDownloadVertical".equals(style)) {
                        return;
                    }
                    final NovelAdVvController mVvController = litAd.videoAdController;
                    if (mVvController == null) {
                        // A missing vertical controller returns before the night-mode update
                        // below.
                        return;
                    }
                    if (!TextUtils.isEmpty(pageId) && rootView != null) {
                        // Re-reads the map so the item handed to the task matches the latest
                        // entry. A non-vertical or missing entry leaves videoItem null, and the
                        // task is still posted.
                        ConcurrentHashMap<String, AdResponse> latestMap = AdManager.getInstance().adMap;
                        AdResponse latestResponse;
                        if (latestMap == null) {
                            latestResponse = null;
                        } else {
                            latestResponse = latestMap.get(pageId);
                        }
                        if (latestResponse != null) {
                            ContentItem firstSection = latestResponse.getFirstItem();
                            if (firstSection != null
                                    && ("largeVideoVertical".equals(firstSection.style)
                                    || "largeVideoDownloadVertical".equals(firstSection.style))) {
                                videoItem = latestResponse.getFirstItem();
                            }
                        }
                        NovelShelfUtil.runAsync(new DelayedMaskShow(mVvController, videoItem, rootView));
                    }
                } else {
                    final NovelAdVideoController videoDownloadController = litAd.videoDownloadController;
                    if (videoDownloadController == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(pageId) && rootView != null) {
                        // The horizontal branch takes its item from findLargeVideoAd rather than
                        // from the map's first item.
                        ContentItem largeVideoItem = AdManager.getInstance().findLargeVideoAd(pageId);
                        NovelShelfUtil.runAsync(new AdViewBindTask(videoDownloadController, largeVideoItem, rootView));
                    }
                }
                // Reached after either branch unless a controller was missing. This includes an
                // empty pageId or a null rootView, where no task was posted but the processor
                // still gets the current night mode.
                litAd.onNightModeChanged(ServiceRegistry.isNightMode());
            }
        }
    }

    /**
     * Logs a reader event with id 932 and the fixed page encodereader. A normal book sends cid as
     * the chapter's share title, with ext novel_encode and PayStatistics.source as the source. A
     * hijacked book sends cid as its chapterId, together with a fixed source tag and ext
     * novel_hijack.
     */
    public static void reportEncodeReader(String page) {
        HashMap<String, String> map = new HashMap<String, String>();
        BookInfo bookInfo = ReaderServiceHolder.repository.currentBook;
        ChapterStyle chapterContent = ReaderServiceHolder.repository.currentChapter;
        String cid = "";
        String title = "";
        if (chapterContent != null && chapterContent.shareData != null) {
            title = chapterContent.shareData.title;
        }
        String bookId = "";
        String pageSource = PayStatistics.source;
        String ext = "novel_encode";
        if (bookInfo != null) {
            // gid is taken from the book first. The callback is built only to resolve an id from
            // bookId and hijackKey when gid is empty.
            bookId = bookInfo.gid;
        }
        if (bookInfo != null && bookInfo.hijacked) {
            if (TextUtils.isEmpty(bookId)) {
                bookId = new NovelCoreReaderManagerCallbackImpl(NovelRuntime.getAppContext()).resolveBookId(
                        bookInfo.bookId, bookInfo.hijackKey);
            }
            cid = bookInfo.chapterId;
            pageSource = "aladdin_zhuanma";
            ext = "novel_hijack";
        } else {
            cid = title;
        }
        // With no current book the map stays empty. Otherwise cid is always put, possibly as an
        // empty string, while gid is put only when non-empty.
        if (bookInfo != null) {
            if (!TextUtils.isEmpty(bookId)) {
                map.put("gid", bookId);
            }
            map.put("cid", cid);
        }
        NovelShelfUtil.logEventWithExt("932", "", "encodereader", page, ext, pageSource, map);
    }

    /**
     * Mirrors reportShowUrls, but sends each non-empty click_url of the current page's first ad
     * item to AdStatLogger.logUrl.
     */
    public static void reportClickUrls() {
        List<String> clickUrlList = null;
        JSONArray urls;
        if (getFirstAdItem() != null && (urls = getFirstAdItem().urls) != null) {
            clickUrlList = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                JSONObject jsonObj = urls.optJSONObject(i);
                if (jsonObj != null) {
                    String clickUrl = jsonObj.optString("click_url");
                    if (!TextUtils.isEmpty(clickUrl)) {
                        clickUrlList.add(clickUrl);
                    }
                }
            }
        }
        if (clickUrlList != null && clickUrlList.size() > 0) {
            for (String clickUrl : clickUrlList) {
                AdStatLogger.logUrl(clickUrl);
            }
        }
    }

    /**
     * Logs a legacy CLICK event, then reports click URLs. With reportSplash set, the caller's
     * urlList goes to AdStatsReporter. Otherwise the current ad item's click_url entries are used
     * and urlList is ignored.
     */
    public static void reportClickEvent(AdScene2 scene, AdElementType element,
                                        String from, boolean reportSplash, List<String> urlList) {
        // The value field becomes "0" when orientationMode is 2 and "1" otherwise. The tag field
        // is always "0".
        boolean isHorizontal = ReaderManager.getInstance(NovelRuntime.getAppContext()).orientationMode == 2;
        reportAdEventLegacy(AdTracker.EventKind.CLICK, scene, element, from,
                isHorizontal ? "0" : "1", null, null, "0");
        if (reportSplash) {
            AdStatsReporter.reportUrls(urlList);
        } else {
            reportClickUrls();
        }
    }

    /**
     * Logs a reader event with id 932 and the fixed page reader. bookid always comes from
     * NovelUtility.getCurrentGid and is always put in the map. A hijacked book switches the source
     * to a fixed tag and ext to novel_hijack.
     */
    public static void reportReaderPage(String page) {
        HashMap<String, String> map = new HashMap<String, String>();
        String bookid = String.valueOf(NovelUtility.getCurrentGid());
        String pageSource = PayStatistics.source;
        String ext = "novel";
        BookInfo bookInfo = ReaderServiceHolder.repository.currentBook;
        if (bookInfo != null && bookInfo.hijacked) {
            // Only an empty gid string triggers resolution through the core reader callback from
            // bookId and hijackKey.
            if (TextUtils.isEmpty(bookid)) {
                bookid = new NovelCoreReaderManagerCallbackImpl(NovelRuntime.getAppContext()).resolveBookId(
                        bookInfo.bookId, bookInfo.hijackKey);
            }
            String cid = bookInfo.chapterId;
            pageSource = "aladdin_zhuanma";
            ext = "novel_hijack";
        }
        map.put("bookid", bookid);
        NovelShelfUtil.logEventWithExt("932", "", "reader", page, ext, pageSource, map);
    }

    /**
     * Returns adData.ads[0].adInfos[0], or null when data, adData, the ads list, its first entry
     * or the adInfos list is missing or empty. For example, ads [X] where X.adInfos is [S1, S2]
     * yields S1.
     */
    public static AdContent getFirstSection(AdResponse data) {
        if (data == null) {
            return null;
        }
        if (data.adData == null) {
            return null;
        }
        List<AdConfig> ads = data.adData.ads;
        if (ads == null || ads.size() == 0) {
            return null;
        }
        AdConfig ad = ads.get(0);
        if (ad == null) {
            return null;
        }
        if (ad.adInfos == null
                || ad.adInfos.size() == 0) {
            return null;
        }
        return ad.adInfos.get(0);
    }

    /**
     * Expects a colon-separated string with at least four fields and uses the fourth as the
     * chapter index. For example, "a:b:c:12" gives index 12. Shorter or empty input returns
     * silently. A non-numeric fourth field makes Integer.valueOf throw NumberFormatException,
     * which is not caught here.
     */
    public static void reportChapterUnlock(String chapterUnlockInfo) {
        if (TextUtils.isEmpty(chapterUnlockInfo) || chapterUnlockInfo.split(":").length < 4) {
            return;
        }
        final String[] chapterUnlockInfoArray = chapterUnlockInfo.split(":");
        String books_id = String.valueOf(NovelUtility.getCurrentGid());
        int chapterIndex = Integer.valueOf(chapterUnlockInfoArray[3]);
        // The chapter ad config is looked up for the current gid and that index, and the force
        // helper decides whether to show it.
        AdForceHelper.showChapterAdIfNeeded(NovelAdRepository.INSTANCE.getChapterConfig(books_id, chapterIndex));
    }

    /**
     * Builds a reward dialog on the current activity from rewardInfo. A time reward shows the
     * value divided by 60, and a chapter reward shows the raw value. Any other type, or a null
     * rewardInfo, leaves the body text empty. Nothing happens when no activity is current.
     */
    public static final void showRewardDialog(boolean callbackFlag, String chapterId, RewardInfo rewardInfo) {
        ParamValidator.checkParameter(chapterId, "chapterId");
        Activity currentActivity = ActivityHolder.getCurrentActivity();
        if (currentActivity != null) {
            String content = "";
            String memo = "";
            if (ParamValidator.areEqual(rewardInfo != null ? rewardInfo.type : null, "time")) {
                try {
                    // Integer division: a value of "150" gives "2" and "59" gives "0". A null or
                    // non-numeric value throws here and is caught below, so content and memo may
                    // stay empty.
                    String time = String.valueOf(Integer.parseInt(rewardInfo.value) / 60);
                    content = currentActivity.getString(R.string.novel_ad_reward_dig_content_freetime, time);
                    ParamValidator.checkExpression(content,
                            "currentActivity.getStrin\u2026g_content_freetime, time)");
                    memo = currentActivity.getString(R.string.novel_text_free_time, time);
                    ParamValidator.checkExpression(memo,
                            "currentActivity.getStrin\u2026vel_text_free_time, time)");
                } catch (Exception th) {
                    th.printStackTrace();
                }
            } else if (ParamValidator.areEqual(rewardInfo != null ? rewardInfo.type : null, "chapter")) {
                content = currentActivity.getString(R.string.novel_ad_reward_dig_content_freechapter,
                        rewardInfo.value);
                ParamValidator.checkExpression(content,
                        "currentActivity.getStrin\u2026   rewardInfo.value)");
                memo = currentActivity.getString(R.string.novel_text_free_chapter, rewardInfo.value);
                ParamValidator.checkExpression(memo,
                        "currentActivity.getStrin\u2026r, rewardInfo.value)");
            }
            // When the free-rule entry is enabled (showEntry == 1), the dialog body is replaced by
            // the merged rule text built from memo. With other values, the type-based content is
            // shown as is, even when empty.
            DownloadState userRepository = DefaultState.DEFAULT;
            ParamValidator.checkExpression(userRepository, "NovelUserRepository.getInstance()");
            PromoConfig freeRuleInfo = userRepository.info;
            if (freeRuleInfo != null && freeRuleInfo.showEntry == 1) {
                // Without reward text only the rule guide page is shown instead of the dialog.
                if (content == null || content.length() == 0) {
                    if (ActivityHolder.getCurrentActivity() != null) {
                        Intent guideIntent = new Intent(ActivityHolder.getCurrentActivity(),
                                NovelFloatGuideActivity.class);
                        guideIntent.putExtra("guide_type", "buy_free_ad_auth_rule_dlg");
                        guideIntent.putExtra("is_fullscreen", true);
                        guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityHolder.getCurrentActivity().startActivity(guideIntent);
                    }
                    return;
                }
                // The type-based content is discarded at this point. Only memo is carried into the
                // merged rule string.
                content = currentActivity.getString(R.string.novel_dialog_rule_content_merge, memo);
                ParamValidator.checkExpression(content,
                        "currentActivity.getStrin\u2026content_merge, formatMsg)");
            }
            // Title and button labels come from the application context, while the dialog itself
            // is attached to the current activity.
            Context applicationContext = NovelRuntime.getAppContext();
            String string = applicationContext.getString(R.string.novel_ad_reward_dig_title);
            ParamValidator.checkExpression(string, "hostContext.getString(R.\u2026ovel_ad_reward_dig_title)");
            String string2 = applicationContext.getString(R.string.novel_ad_reward_dig_btn);
            ParamValidator.checkExpression(string2,
                    "hostContext.getString(R.\u2026.novel_ad_reward_dig_btn)");
            String string3 = applicationContext.getString(R.string.novel_ad_reward_watch_video_btn);
            ParamValidator.checkExpression(string3,
                    "hostContext.getString(R.\u2026d_reward_watch_video_btn)");
            // The BooleanPairLambda carries rewardInfo and callbackFlag into the dialog's
            // callback.
            NovelAlertDialog novelAlertDialog = new NovelAlertDialog(currentActivity, string, content, string2,
                    0, null, 0, string3, 0, null, null, new BooleanPairLambda(rewardInfo, callbackFlag), 1904);
            novelAlertDialog.show();
        }
    }

    /**
     * Reports how long an ad request took and then ends the flow wrapper. flowWrapper must be
     * non-null, since its flow field is read without a check. When flow is null, only end() is
     * called and no value is attached.
     */
    public static void reportAdRequestDuration(FlowWrapper flowWrapper) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("source", "adrequesttime");
        map.put("page", "reader");
        map.put("from", "novel");
        map.put("value", PayStatistics.source);
        JSONObject object = new JSONObject();
        try {
            object.put("bookid", String.valueOf(NovelUtility.getCurrentGid()));
            if (flowWrapper.flow != null) {
                // Elapsed milliseconds since the flow started. For example, a start of 1000 and a
                // current time of 1350 give a duration of 350.
                object.put("duration", (System.currentTimeMillis() - flowWrapper.flow.getStartTime()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ext is always set, holding at least bookid, even when the flow is missing.
        map.put("ext", object.toString());
        if (flowWrapper.flow != null) {
            if (!map.containsKey("union_pakagename")) {
                map.put("union_pakagename", NovelSdkConfig.channel);
            }
            if (!map.containsKey("union_appsid")) {
                map.put("union_appsid", NovelSdkConfig.source);
            }
            flowWrapper.flow.setValue(map);
        }
        // end() runs on every path, with or without a flow.
        flowWrapper.end();
    }

    /**
     * Logs event id 1022 with the fixed values noad and novel, passing the caller's source, page
     * and ext. No extra map is sent.
     */
    public static void reportNoAdEvent(String source, String page, String ext) {
        final String ubcId = "1022";
        NovelShelfUtil.logEventWithExt(ubcId, source, page, "noad", "novel", ext, null);
    }

    /**
     * Logs event id 1024. The page field is empty when source is "show" and encodereader
     * otherwise. source must be non-null, because equals is called on it. Hijacked books use a
     * fixed source tag and the novel_hijack value.
     */
    public static void reportEncodeEvent(String source, String page) {
        String pageStr = source.equals("show") ? "" : "encodereader";
        String values = "novel_encode";
        String pageSource = PayStatistics.source;
        HashMap<String, String> map = new HashMap<String, String>();
        BookInfo bookInfo = ReaderServiceHolder.repository.currentBook;
        ChapterStyle chapterContent = ReaderServiceHolder.repository.currentChapter;
        // The book and chapter references used below were read before this reload runs.
        ReaderServiceHolder.repository.reloadCurrentBookExtraInfo();
        String title = "";
        if (chapterContent != null && chapterContent.shareData != null) {
            title = chapterContent.shareData.title;
        }
        // With no current book the map stays empty. Otherwise cid is the chapterId for hijacked
        // books or the share title for others, and cpid is always sent as an empty string.
        if (bookInfo != null) {
            if (bookInfo.hijacked) {
                String bookId = bookInfo.gid;
                if (TextUtils.isEmpty(bookId)) {
                    bookId = new NovelCoreReaderManagerCallbackImpl(NovelRuntime.getAppContext()).resolveBookId(
                            bookInfo.bookId, bookInfo.hijackKey);
                }
                map.put("gid", bookId);
                map.put("cid", bookInfo.chapterId);
                pageSource = "aladdin_zhuanma";
                values = "novel_hijack";
            } else {
                map.put("cid", title);
            }
            map.put("gid", bookInfo.gid);
            map.put("cpid", "");
        }
        String ubcId = "1024";
        NovelShelfUtil.logEventWithExt(ubcId, source, page, pageStr, values, pageSource, map);
    }

    /**
     * Background color of the current reader theme: black for the default dark theme,
     * the reader's own color for the listed light themes, white otherwise or on failure.
     */
    public static int getReaderThemeColor(final Context context) {
        try {
            // The theme name comes from a reader script call with no arguments. A null result
            // gives white. A non-String result fails the cast and falls into the catch, which also
            // gives white.
            String theme = (String) ReaderManager.getInstance(context).invokeScript("getReaderTheme", new Object[]{});
            if (theme == null) {
                return Color.WHITE;
            }
            int themeColor = ReaderManager.getInstance(context).getBookProgress();
            // Names are compared without case, so "DefaultDark" also yields black.
            if (theme.equalsIgnoreCase("defaultDark")) {
                return Color.BLACK;
            } else if (theme.equalsIgnoreCase("simple")
                    || theme.equalsIgnoreCase("gray")
                    || theme.equalsIgnoreCase("parchment")
                    || theme.equalsIgnoreCase("darkyellow")
                    || theme.equalsIgnoreCase("eye_friendly")
                    || theme.equalsIgnoreCase("memory")
                    || theme.equalsIgnoreCase("simple")
                    || theme.equalsIgnoreCase("lite_gray")
                    || theme.equalsIgnoreCase("lite_yellow")
                    || theme.equalsIgnoreCase("lite_brown")
                    || theme.equalsIgnoreCase("lite_green")
                    || theme.equalsIgnoreCase("lite_pick")) {
                return themeColor;
            }
            return Color.WHITE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.WHITE;
    }

    /**
     * Logs event id 1022 with the fixed page readpage and value novel. The caller's time is passed
     * in the ext position, and no extra map is sent.
     */
    public static void reportReadPage(String source, String content, String time) {
        final String ubcId = "1022";
        NovelShelfUtil.logEventWithExt(ubcId, source, "readpage", content, "novel", time, null);
    }

    /**
     * Converts each enum to its string value, treating null as null, and forwards it to
     * AdStatLogger.logEvent. The fourth logEvent argument is always null.
     */
    public static void reportAdEvent(AdEventType type, AdScene2 scene, AdElementType elementType, String source,
                                     String value, String ext, String page, String tag) {
        String typeValue = type != null ? type.value : null;
        String sceneVal = scene != null ? scene.value : null;
        String elemVal = elementType != null ? elementType.value : null;
        AdStatLogger.logEvent(typeValue, sceneVal, elemVal, null, source, value, ext, page, tag);
    }

    /**
     * Same conversion as reportAdEvent, but the event type comes from AdTracker.EventKind instead
     * of AdEventType.
     */
    @Deprecated
    public static void reportAdEventLegacy(AdTracker.EventKind eventKind, AdScene2 scene, AdElementType elementType,
                                           String source, String value, String extra, String pageTag, String tag) {
        String sceneVal = scene != null ? scene.value : null;
        String elemVal = elementType != null ? elementType.value : null;
        AdStatLogger.logEvent(eventKind != null ? eventKind.value : null, sceneVal, elemVal, null, source, value, extra, pageTag, tag);
    }

    /**
     * Serializes the share info into a JSON string in ShareParams, defaults the mode, and posts a
     * ShareRunnable. Returns true only when the task was posted, which says nothing about whether
     * sharing later succeeds. Returns false for a null activity or a JSONException.
     */
    public static boolean share(Activity activity, ShareInfo info) {
        try {
            JSONObject object = new JSONObject();
            object.put("title", info.getTitle());
            object.put("type", "1");
            object.put("content", info.getContent());
            object.put("linkUrl", info.getLinkUrl());
            // The parsed Uri object is stored as the iconUrl value, so the JSON text contains its
            // string form.
            object.put("iconUrl", Uri.parse(info.getImageUrl()));
            if (TextUtils.isEmpty(object.toString())) {
                return false;
            }
            ShareParams shareParams = new ShareParams();
            shareParams.content = object.toString();
            if (TextUtils.isEmpty(shareParams.content)) {
                return false;
            }
            ThemeMode themeMode = ThemeMode.LIGHT;
            // A new ShareParams has no mode here, so it falls back to "none".
            if (TextUtils.isEmpty(shareParams.mode)) {
                shareParams.mode = "none";
            }
            ShareCallback shareCallback = new ShareCallback(activity);
            if (activity != null) {
                NovelShelfUtil.runAsync(new ShareRunnable(activity, shareParams, shareCallback));
                return true;
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
