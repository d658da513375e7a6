/*
 * Builds and reuses the views the reader asks the host for: chapter-end ads, inline lite ads, an
 * operation banner, a book recommendation card and the bottom bar. Ad holders live in two caches
 * built with size 3 and are keyed by preload or custom key, so returning to a page reuses the
 * holder and its loaded state. An ad request is assembled and a view created only while the
 * holder's adState is 0. attachView re-selects the page's holder, hides its ad container, syncs
 * night mode and binds video players; detachView reverses the container change and stops playback.
 */
package app.reader.data;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import reader.model.ChapterRecord;

import com.baidu.searchbox.novel.operate.litereader.view.BookRecommedView;
import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;
import app.novel.reader.ui.NovelBottomBar;
import app.novel.chaptertail.ad.AdViewAttachListener;
import app.novel.chaptertail.ad.ChapterTailAdView;
import app.novel.ad.click.AdCardBindTask;
import app.novel.ad.click.NovelAdVideoController;
import novel.ad.video.control.BindRunnable;
import novel.ad.video.control.NovelAdVvController;
import app.media.tts.storage.PrefStore;
import app.novel.detail.NovelDetailNavigator;
import app.novel.recommend.RecommendState;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelUtility;
import novel.reader.ad.view.ReaderAdViewProcessor;
import ad.novel.cache.AdInputData;
import ad.novel.cache.ChapterAdConfig;
import ad.novel.cache.NovelAdRepository;
import app.promo.model.ContentItem;
import app.host.runtime.ServiceRegistry;

public class ReaderAdViewFactory {
    
    /**
     * Assigned only by getInstance.
     */
    public static ReaderAdViewFactory instance;
    /**
     * Lite-ad holders; getAdView and attachView key them by preload key, but createView's lite
     * case keys them by custom key, and both share this one cache.
     */
    public EntryLruCache liteAdCache = new EntryLruCache(3);
    /**
     * release does not evict this cache, so chapter-end holders survive a release.
     */
    public ItemLruCache chapterEndAdCache = new ItemLruCache(3);
    /**
     * Holder most recently returned or attached; attachView keeps using it when the preload key
     * has no cached holder.
     */
    public ReaderAdViewProcessor currentLiteAd;
    public ChapterTailAdView chapterEndAd;

    public void release() {
        this.liteAdCache.evictAll();
        this.currentLiteAd = null;
        this.chapterEndAd = null;
    }

    /**
     * Returns null when ads are disabled, before any holder is fetched or created.
     */
    public View getChapterEndAdView(boolean useLegalContent, String adCustomKey, String preloadKey) {
        if (NovelUtility.isAdDisabled()) {
            return null;
        }
        // The holder is fetched or created and its flags set before the preference check, so it is
        // cached even when the preference then hides the ad.
        this.chapterEndAd = this.chapterEndAdCache.get(preloadKey);
        if (this.chapterEndAd == null) {
            this.chapterEndAd = new ChapterTailAdView();
            this.chapterEndAdCache.putItem(preloadKey, this.chapterEndAd);
        }
        this.chapterEndAd.useLegalContent = useLegalContent;
        this.chapterEndAd.cacheKey = preloadKey;
        // The preference defaults to true, so the ad shows unless the flag was explicitly stored
        // as false.
        if (!PrefStore.getInstance("NOVEL_SP_READER").prefs.getBoolean("key_can_show_chapter_end_ad", true)) {
            return null;
        }
        // Only a holder at adState 0 builds a request and view; any other state returns the
        // existing rootView, possibly null.
        if (this.chapterEndAd.adState == 0) {
            // The custom key needs at least four colon fields: field 0 is the content id and field
            // 3 the chapter index, e.g. "c9:a:b:12" gives cid "c9" and chapter 12. With fewer
            // fields the previous request stays and the view is still created; a non-numeric field
            // 3 throws NumberFormatException.
            if (!(TextUtils.isEmpty(adCustomKey) || TextUtils.isEmpty(adCustomKey) || adCustomKey.split(":").length < 4)) {
                String[] splitKey = adCustomKey.split(":");
                // The book id comes from the currently open book, not from the key.
                String bookId = String.valueOf(NovelUtility.getCurrentBookId());
                int chapterIndex = Integer.valueOf(splitKey[3]).intValue();
                ChapterAdConfig config = NovelAdRepository.INSTANCE.getChapterConfig(bookId, chapterIndex);
                String cid = splitKey[0];
                // With no chapter config the source type stays an empty string.
                String sourceType = "";
                if (config != null) {
                    sourceType = config.sourceType;
                }
                this.chapterEndAd.adRequest = new AdInputData(bookId, cid, true, sourceType, NovelAdRepository.INSTANCE.getExtraInfo());
            }
            this.chapterEndAd.createAdView();
            if (this.chapterEndAd.rootView != null) {
                // A new attach listener is added each time a view is built at adState 0.
                this.chapterEndAd.rootView.addOnAttachStateChangeListener(new AdViewAttachListener(this.chapterEndAd));
            }
        }
        return this.chapterEndAd.rootView;
    }

    public View createView(String id, String adCustomKey) {
        char c2;
        View view = null;
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // The hash selects a candidate and equals confirms it, so a colliding string falls to
        // 65535, hits default and returns null.
        switch (id.hashCode()) {
            case -728411536:
                if (id.equals("get_lite_reader_ad_banner_view")) {
                    c2 = 2;
                    break;
                }
                c2 = 65535;
                break;
            case -365956619:
                if (id.equals("get_book_recommend_view")) {
                    c2 = 3;
                    break;
                }
                c2 = 65535;
                break;
            case 231250128:
                if (id.equals("get_bottom_view")) {
                    c2 = 0;
                    break;
                }
                c2 = 65535;
                break;
            case 1345205005:
                if (id.equals("get_lite_reader_ad_view")) {
                    c2 = 1;
                    break;
                }
                c2 = 65535;
                break;
            default:
                c2 = 65535;
                break;
        }
        switch (c2) {
            case 0:
                return NovelBottomBar.getInstance().container;
            case 1:
                // Unlike getAdView, this path calls createAdView whatever the holder's adState.
                this.currentLiteAd = this.liteAdCache.get(adCustomKey);
                if (this.currentLiteAd == null) {
                    this.currentLiteAd = new ReaderAdViewProcessor();
                    this.liteAdCache.putItem(adCustomKey, this.currentLiteAd);
                }
                this.currentLiteAd.pendingKeyword = adCustomKey;
                this.currentLiteAd.isIllegal = true;
                NovelRuntime.getAppContext();
                this.currentLiteAd.createAdView();
                return this.currentLiteAd.rootView;
            case 2:
                // Here the custom key is JSON such as
                // {"image":"u","scheme":"s","hasCloseBtn":true}; missing fields become "" or false
                // through opt calls, and malformed JSON is logged and yields null.
                if (!TextUtils.isEmpty(adCustomKey)) {
                    try {
                        JSONObject json = new JSONObject(adCustomKey);
                        String image = json.optString("image");
                        String scheme = json.optString("scheme");
                        boolean hasCloseBtn = json.optBoolean("hasCloseBtn");
                        ReaderOperateBannerView adView = new ReaderOperateBannerView(NovelRuntime.getAppContext());
                        adView.setData(image, scheme, hasCloseBtn);
                        view = adView;
                    } catch (JSONException e) {
                        NovelLog.logDebugWithTag("ReaderViewFactory", "getIxleTiaBannerAdView ERROR:" + e.getMessage());
                    }
                }
                return view;
            case 3:
                NovelDetailNavigator recommendManager = NovelDetailNavigator.getInstance();
                // A recommendation needs both a loaded pool and a custom key; otherwise null is
                // returned.
                if (recommendManager.loader != null && !TextUtils.isEmpty(adCustomKey)) {
                    // Expected form is four "--" fields, e.g. "b1--trans--card--x" gives book
                    // "b1", isTrans true, type "card"; any other count leaves the book id and type
                    // empty and isTrans false.
                    String[] parts = adCustomKey.split("--");
                    String bookId = "";
                    boolean isTrans;
                    String itemType;
                    if (parts != null && parts.length == 4) {
                        bookId = parts[0];
                        isTrans = "trans".equals(parts[1]);
                        itemType = parts[2];
                        String extra = parts[3];
                    } else {
                        itemType = "";
                        isTrans = false;
                    }
                    RecommendState pool = recommendManager.loader;
                    Map<String, ChapterRecord> boundItems = pool.itemsById;
                    Set<String> keys;
                    ChapterRecord item;
                    // A key already bound to an item gets that same item back, so redrawing a page
                    // shows the same book.
                    if (boundItems != null && boundItems.size() > 0 && (keys = pool.itemsById.keySet()) != null && keys.contains(adCustomKey)) {
                        item = pool.itemsById.get(adCustomKey);
                    } else {
                        item = null;
                    }
                    if (item == null) {
                        if (pool.items == null) {
                            pool.items = new ArrayList<>();
                        }
                        // An unbound key takes the head of the pending queue and keeps it. With
                        // itemCount 2, more are requested once 4 or fewer remain after the
                        // removal (4 < 2 + 3).
                        if (pool.items.size() > 0) {
                            item = pool.items.remove(0);
                            // refill the queue before it runs dry
                            if (pool.items.size() < pool.itemCount + 3) {
                                pool.reload();
                            }
                            if (item != null) {
                                pool.itemsById.put(adCustomKey, item);
                            } else {
                                item = null;
                            }
                        } else {
                            // With an empty queue a reload is started and no view is returned this
                            // time; a later call may find items.
                            pool.reload();
                            item = null;
                        }
                    }
                    if (item != null) {
                        BookRecommedView recommendView = new BookRecommedView(NovelRuntime.getAppContext());
                        view = recommendView;
                        recommendView.setItemType(itemType);
                        recommendView.setNight(ServiceRegistry.isNightMode());
                        recommendView.setData(item);
                        // The click listener captures this item and key fields so the tap reports
                        // and opens the matching book.
                        recommendView.setOnClickListener(new BookRecommendClickListener(recommendManager, item, bookId, isTrans));
                        // A show event is reported every time the card is built, including redraws
                        // of an already bound key.
                        recommendManager.reportEvent("show", bookId, isTrans);
                    }
                }
                return view;
            default:
                return view;
        }
    }

    /**
     * Only the id "get_ad_view" is served; the hash test is a fast reject before equals.
     */
    public View getAdView(String id, String adCustomKey, String preloadKey) {
        if (TextUtils.isEmpty(id) || id.hashCode() != -1075673768 || !id.equals("get_ad_view")) {
            return null;
        }
        NovelLog.logDebugWithTag("adinside", "type = " + id + ";params=" + adCustomKey + ";dataId=" + preloadKey);
        // With ads disabled a fresh holder is used and never cached, so nothing from it is reused
        // later.
        if (NovelUtility.isAdDisabled()) {
            this.currentLiteAd = new ReaderAdViewProcessor();
        } else {
            this.currentLiteAd = this.liteAdCache.get(preloadKey);
            if (this.currentLiteAd == null) {
                this.currentLiteAd = new ReaderAdViewProcessor();
                this.liteAdCache.putItem(preloadKey, this.currentLiteAd);
            }
        }
        NovelRuntime.getAppContext();
        this.currentLiteAd.pendingKeyword = preloadKey;
        NovelLog.logDebugWithTag("adinside", "step1 in host: getAdView mAdState = " + this.currentLiteAd.adState);
        if (this.currentLiteAd.adState == 0) {
            // Same key parsing as the chapter-end path, but the result is stored in adInput.
            if (!(TextUtils.isEmpty(adCustomKey) || TextUtils.isEmpty(adCustomKey) || adCustomKey.split(":").length < 4)) {
                String[] splitKey = adCustomKey.split(":");
                String bookId = String.valueOf(NovelUtility.getCurrentBookId());
                int chapterIndex = Integer.valueOf(splitKey[3]).intValue();
                ChapterAdConfig config = NovelAdRepository.INSTANCE.getChapterConfig(bookId, chapterIndex);
                String cid = splitKey[0];
                String sourceType = "";
                if (config != null) {
                    sourceType = config.sourceType;
                }
                this.currentLiteAd.adInput = new AdInputData(bookId, cid, true, sourceType, NovelAdRepository.INSTANCE.getExtraInfo());
            }
            this.currentLiteAd.createAdView();
        }
        return this.currentLiteAd.rootView;
    }

    /**
     * Prefers the holder cached under the preload key; an unknown or empty key keeps the current
     * holder.
     */
    public void attachView(String preloadKey, View rootView) {
        if (!TextUtils.isEmpty(preloadKey)) {
            ReaderAdViewProcessor cacheModel = this.liteAdCache.get(preloadKey);
            if (cacheModel != null) {
                this.currentLiteAd = cacheModel;
            }
        }
        if (rootView != null) {
            // Hides the page's ad container; detachView shows the same container again.
            NovelAdUtils.hideAdView((ViewGroup) rootView.findViewById(R.id.ad_view_container));
        }
        if (this.currentLiteAd != null) {
            this.currentLiteAd.onNightModeChanged(ServiceRegistry.isNightMode());
            ContentItem contentItem;
            if (this.currentLiteAd.videoDownloadController != null) {
                NovelAdVideoController videoController = this.currentLiteAd.videoDownloadController;
                contentItem = this.currentLiteAd.getAdMaterial();
                // Binding runs only when the attached root is the controller's own root, so
                // attaching another page does not rebind its player.
                if (!(rootView == null || rootView != videoController.rootView)) {
                    NovelShelfUtil.runAsync(new AdCardBindTask(videoController, contentItem));
                }
            }
            if (this.currentLiteAd.videoAdController != null) {
                NovelAdVvController vvController = this.currentLiteAd.videoAdController;
                contentItem = this.currentLiteAd.getAdMaterial();
                if (!(rootView == null || rootView != vvController.rootView)) {
                    // Both binds run off the calling thread through runAsync with the holder's
                    // current ad material.
                    NovelShelfUtil.runAsync(new BindRunnable(vvController, contentItem));
                }
            }
        }
    }

    /**
     * Same double-checked creation as the dispatcher: locking happens only while no instance
     * exists.
     */
    public static ReaderAdViewFactory getInstance() {
        if (instance == null) {
            synchronized (ReaderAdViewFactory.class) {
                if (instance == null) {
                    instance = new ReaderAdViewFactory();
                }
            }
        }
        return instance;
    }

    public void detachView(View rootView) {
        if (rootView != null) {
            NovelAdUtils.showAdView((ViewGroup) rootView.findViewById(R.id.ad_view_container));
        }
        // Playback is stopped through static calls, which reach the players regardless of the root
        // view passed in.
        NovelAdVideoController.stopVideo(true);
        NovelAdVvController.dismissPlayer(true);
    }

    /**
     * A tap on a recommended book: the click is reported and the book's detail page opens.
     */
    public static class BookRecommendClickListener implements View.OnClickListener {
        public final NovelDetailNavigator manager;
        public final ChapterRecord item;
        public final String bookId;
        public final boolean isTrans;

        public BookRecommendClickListener(NovelDetailNavigator manager, ChapterRecord item, String bookId, boolean isTrans) {
            this.manager = manager;
            this.item = item;
            this.bookId = bookId;
            this.isTrans = isTrans;
        }

        @Override
        public void onClick(View v) {
            // The click is reported before navigation starts, using the key fields captured at
            // creation.
            manager.reportEvent("click", bookId, isTrans);
            NovelDetailNavigator.openDetailFrom(manager, item);
        }
    }
}
