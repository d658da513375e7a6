/*
 * Static helpers that reach the reader's live objects (ReaderController.instance cast to
 * ReaderPresenter, ZLibrary.Instance as AndroidLibrary, the PirateChapterLoader model, the ad
 * managers) and answer questions about the open book, page, theme, ads and timing. Nearly every
 * helper walks a chain of lookups and returns a neutral value (null, false, 0, -1 or "") as soon
 * as a link is missing, so callers must handle those defaults. Service-backed helpers go through
 * getNovelService, which yields the AdCache held by ReaderManager, and send string keys to its
 * query, request, notifyEvent and getSettingValue calls. getCurrentPage picks its source by
 * whether TTS is active, and the page helpers (danmu, page JSON, clamping) build on it. Static
 * fields such as lastClickTime and currentEventKey hold state shared across callers.
 */
package app.reader.menu2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.log.Logger;
import com.to.base.common.MachineUtils;
import app.reader.lite.core.ReaderNotifier;
import ad.reader.overlay.AdDisplayState;
import ad.reader.overlay.CanvasAdManager;
import ad.reader.overlay.ChapterTailAdManager;
import app.reader.preload.callback.DataCallback;
import app.reader.clipboard.DanmuGuide;
import app.reader.core.api.ReaderController;
import app.reader.core.api.ReaderHost;
import reader.chapter.load.PirateChapterLoader;
import ixletia.task.ReaderThreads;
import app.reader.util.ReaderUtils;
import app.reader.android.AndroidLibrary;
import app.reader.book.BookSource;
import app.reader.page.ChapterPageState;
import app.reader.fill.PageController;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;
import app.reader.model.ShareData;
import app.reader.events.ReaderEvent;
import app.reader.events.ReaderEventHub;
import app.settings.CacheExpiry;
import app.reader.page2.ReaderPresenter;
import app.novel.chapter.cache.BookIndex;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ChapterList.ChapterItem;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.view.PageStyle;
import app.reader.view.PageStyleImpl;
import app.reader.view.PagedTextView;
import common.util.BitmapUtil;
import reader.lib.core.model.page.TyposetterLine;

import reader.lib.core.ui.params.ParamBuilder;
import app.novel.discovery.ui.NovelLog;
import app.reader.core.view.widget.PayPreviewWidget;
import app.reader.autoscroll.AutoScrollManager;
import app.reader.autoscroll.ShiftPageViewController;

/**
 * No instance is made here; every member is static and reads global reader state at call time.
 */
public abstract class ReaderHelper {

    public static String pendingTitle;
    public static int statusCode;
    public static int lastPageIndex;
    /**
     * Time in milliseconds of the last click that isRapidClick accepted; it is left unchanged
     * while clicks count as rapid.
     */
    public static long lastClickTime;
    /**
     * While null or empty, sendIntervalPageEvent sends nothing.
     */
    public static String currentEventKey = null;
    public static boolean flagChecked = false;

    /**
     * Zeroes the local read-time base that getReadTimeSeconds adds, passes state 3 to whichever of
     * the canvas and chapter-tail ad managers reports hidden, and then posts a
     * NullCallbackRunnable to the main thread one second later.
     */
    public static void resetAndStartTimer() {
        PagedTextView.baseSeconds = 0L;
        if (CanvasAdManager.getInstance().isHidden()) {
            CanvasAdManager.getInstance().updateAdShowState(3);
        }

        if (ChapterTailAdManager.getInstance().isHidden()) {
            ChapterTailAdManager.getInstance().setTailState(3);
        }
        final NullCallbackRunnable r = new NullCallbackRunnable();
        ReaderThreads.postDelayedOnMain(r, 1000);
    }

    /**
     * Walks controller, then page session, then its bookSource, and returns null at the first
     * missing link.
     */
    public static BookSource getBookModel() {
        ReaderPresenter controller = (ReaderPresenter) ReaderController.instance;
        if (controller == null) {
            return null;
        }
        PagedTextView pageSession = controller.getPageSession();
        if (pageSession == null) {
            return null;
        }
        return pageSession.bookSource;
    }

    /**
     * Null when no controller exists or its reader view is null; the view is cast to
     * ZLAndroidWidget, so another view type would throw ClassCastException.
     */
    public static ZLAndroidWidget getReaderWidget() {
        ZLAndroidWidget widget = null;
        ReaderPresenter controller = (ReaderPresenter) ReaderController.instance;
        if (controller != null) {
            widget = (ZLAndroidWidget) controller.getReaderView();
        }
        if (widget == null) {
            return null;
        }
        return widget;
    }

    /**
     * Asks the service for a chapter-end comment view, keyed by the book's novel id and the
     * chapter id formatted from the current page's pageIndex. Null when the book is not open, no
     * controller, book, current page or service exists, or the request throws.
     */
    public static View getChapterEndCommentView() {
        if (!isReaderReady()) {
            return null;
        }

        ReaderPresenter controller = (ReaderPresenter) ReaderController.instance;
        if (controller == null) {
            return null;
        }
        Book book = controller.currentBook;
        if (book == null) {
            return null;
        }
        String gid = book.getNovelId();
        ChapterPageState currentPage = getCurrentPage();
        if (currentPage == null) {
            return null;
        }
        String cid = BitmapUtil.formatChapterId(currentPage.pageIndex);
        AdCache novelService = getNovelService();
        if (novelService == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        // A failed put is only logged, so the request still goes out with whatever fields were
        // set.
        try {
            info.put("gid", gid);
            info.put("cid", cid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view;
        try {
            view = novelService.request("GET_CHAPTER_END_COMMENT_VIEW", info);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    /**
     * The model is cast to ShiftModelList, so a BookSource of another type throws
     * ClassCastException here.
     */
    public static ChapterList getChapterCatalog() {
        BookSource bookModel = getBookModel();
        if (bookModel == null) {
            return null;
        }
        return ((ShiftModelList) bookModel).bookDirectory;
    }

    /**
     * Null when there is no model or no bookDirectory; otherwise the result depends on
     * ChapterList.getChapter for the index.
     */
    public static ChapterItem getChapterAt(int index) {
        ChapterList readerCatalog;
        BookSource bookModel = getBookModel();
        if (bookModel == null) {
            return null;
        }
        readerCatalog = ((ShiftModelList) bookModel).bookDirectory;
        if (readerCatalog == null) {
            return null;
        }
        return readerCatalog.getChapter(index);
    }

    /**
     * Renames one chapter in the loader model's cachedDirectory, which is a different list from
     * the bookDirectory used by getChapterCatalog. Each JSON entry's "url" is compared with
     * chapterId, and the method returns right after the first rename. With two matching entries,
     * only the first is applied.
     */
    public static void updateChapterTitles(String titlesJson) {
        try {
            ShiftModelList readerModel = (ShiftModelList) PirateChapterLoader.getInstance().readerModel;
            ChapterList readerCatalog = readerModel.cachedDirectory;
            if (readerCatalog == null) {
                return;
            }
            List items = readerCatalog.items;
            if (items == null || items.size() == 0) {
                return;
            }
            // An entry missing "url" or "title" makes getString throw JSONException, which is
            // caught and stops the whole update. Other exception types are not caught here.
            JSONArray jSONArray = new JSONArray(titlesJson);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject entry = jSONArray.getJSONObject(i);
                if (entry != null) {
                    String chapterUrl = entry.getString("url");
                    String chapterTitle = entry.getString("title");
                    for (int j = 0; j < items.size(); j++) {
                        ChapterItem chapterItem = (ChapterItem) items.get(j);
                        if (chapterUrl != null && chapterUrl.equals(chapterItem.chapterId)) {
                            chapterItem.chapterName = chapterTitle;
                            return;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds each BookIndex whose title equals the "menuUrl" field, then renames the first chapter
     * in it whose chapterId equals an entry's "url". The method returns after that single rename.
     * A missing "catalogList" throws JSONException, which is caught, so nothing changes.
     */
    public static void updateMenuCatalog(String catalogJson) {
        if (catalogJson == null) {
            return;
        }
        try {
            JSONObject catalog = new JSONObject(catalogJson);
            // optString gives "" for a missing key, so only a BookIndex titled "" would then
            // match.
            String menuUrl = catalog.optString("menuUrl");
            JSONArray jSONArray = catalog.getJSONArray("catalogList");
            ShiftModelList readerModel = (ShiftModelList) PirateChapterLoader.getInstance().readerModel;
            ChapterList chapterList = readerModel.cachedDirectory;
            if (chapterList == null || jSONArray == null || menuUrl == null) {
                return;
            }
            List chapters = chapterList.chapters;
            if (chapters == null) {
                return;
            }
            Iterator it = chapters.iterator();
            while (it.hasNext()) {
                BookIndex bookIndex = (BookIndex) it.next();
                if (menuUrl.equals(bookIndex.title)) {
                    List list = bookIndex.chapters;
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject entry = jSONArray.getJSONObject(i);
                        if (entry != null) {
                            String chapterUrl = entry.getString("url");
                            String chapterTitle = entry.getString("title");
                            for (int j = 0; j < list.size(); j++) {
                                ChapterItem chapterItem = (ChapterItem) list.get(j);
                                if (chapterUrl != null && chapterUrl.equals(chapterItem.chapterId)) {
                                    chapterItem.chapterName = chapterTitle;
                                    return;
                                }
                            }
                        }
                    }
                    // Reached only when no entry matched in this index; the same list is
                    // reassigned and the search moves on to later indexes.
                    bookIndex.chapters = list;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the page images may move one page forward (or back): a page lies there.
     */
    public static boolean canShift(boolean forward) {
        // False when the current page controller is not a PagedTextView.
        PagedTextView pagePlugin = getPagePlugin();
        return pagePlugin != null && pagePlugin.hasPage(forward ? PageController.PagePosition.next : PageController.PagePosition.previous);
    }

    /**
     * The instanceof test also rejects a null pageController; null is returned unless the
     * controller's page controller is a PagedTextView.
     */
    public static PagedTextView getPagePlugin() {
        ReaderPresenter readerApplication = getReaderController();
        if (readerApplication == null) {
            return null;
        }
        PageController pageSession = readerApplication.pageController;
        if (pageSession == null || !(pageSession instanceof PagedTextView)) {
            return null;
        }
        return (PagedTextView) pageSession;
    }

    public static ReaderPresenter getReaderController() {
        return (ReaderPresenter) ReaderController.instance;
    }

    /**
     * Pixel size of the 52.5dp dimension, read through ReaderHost.mInstance cast to ZLibrary.
     */
    public static int getToolbarHeight() {
        return ((ZLibrary) ReaderHost.mInstance).getDimensionPixelSize(R.dimen.dimen_52_5dp);
    }

    /**
     * Null unless the ZLibrary instance is an AndroidLibrary.
     */
    public static IxleTiaActivity getIxleTiaActivity() {
        ZLibrary instance = ZLibrary.Instance();
        if (instance == null || !(instance instanceof AndroidLibrary)) {
            return null;
        }
        return ((AndroidLibrary) instance).getIxleTiaActivity();
    }

    /**
     * Sends EVENT_READER_INTERVAL_PAGE with the payload only when currentEventKey is set and the
     * event hub has a listener.
     */
    public static void sendIntervalPageEvent(String payload) {
        if (!TextUtils.isEmpty(currentEventKey)) {
            DataCallback listener = ReaderEventHub.sInstance.listener;
            if (listener != null) {
                listener.onDataReady(ReaderEvent.EVENT_READER_INTERVAL_PAGE, payload);
            }
        }
    }

    /**
     * Reports the server's error tip on the empty page (type "show" when it is shown).
     */
    public static void reportErrorTip(String type) {
        DataCallback listener = ReaderEventHub.sInstance.listener;
        if (listener != null) {
            listener.onDataReady(ReaderEvent.EVENT_SHOW_ERROR_PAGE, type);
        }
    }

    /**
     * Shared entry point for every service-backed helper below: the launcher of the ReaderManager
     * bound to the controller's appContext. Null when there is no controller, no appContext or no
     * manager, and callers then return their own default.
     */
    public static AdCache getNovelService() {
        AdCache remoteService = null;
        ReaderPresenter controller = getReaderController();
        if (controller != null && controller.appContext != null) {
            ReaderManager readerHost = ReaderManager.getInstance(controller.appContext);
            if (readerHost != null) {
                remoteService = readerHost.launcher;
            }
        }
        return remoteService;
    }

    /**
     * Null unless ZLibrary.Instance is an AndroidLibrary.
     */
    public static FBReader getFBReader() {
        ZLibrary androidLibrary = ZLibrary.Instance();
        return androidLibrary != null && (androidLibrary instanceof AndroidLibrary) ? ((AndroidLibrary) androidLibrary).getFBReader() : null;
    }

    /**
     * Whether the reader's window is full screen.
     */
    public static boolean isFullScreen() {
        FBReader reader = getFBReader();
        // Tests the FLAG_FULLSCREEN bit of the window's layout attributes; with no FBReader the
        // answer is false.
        return reader != null && (reader.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * Builds a key from the formatted chapter id, the chapter's version, "1" or "0" for
     * hasValidRange, and finally ":" plus the index itself. Returns "" when there is no catalog,
     * the index is outside 0 to items.size()-1, or getChapter gives null.
     */
    public static String buildPageKey(int i) {
        ChapterList chapterCatalog = getChapterCatalog();
        if (chapterCatalog == null || i < 0 || i >= chapterCatalog.items.size()) {
            return "";
        }
        ChapterItem chapterAt = chapterCatalog.getChapter(i);
        if (chapterAt == null) {
            return "";
        }
        return Logger.join(BitmapUtil.formatChapterId(i), ":", chapterAt.version, ":", chapterAt.hasValidRange() ? "1" : "0").append(":").append(i).toString();
    }

    /**
     * Reads the model's cachedDirectory, not bookDirectory; the ShiftModelList cast applies as in
     * getChapterCatalog.
     */
    public static ChapterList getSecondaryCatalog() {
        BookSource bookModel = getBookModel();
        if (bookModel == null) {
            return null;
        }
        return ((ShiftModelList) bookModel).cachedDirectory;
    }

    /**
     * Total read seconds are the remote service's count plus PagedTextView.baseSeconds plus the
     * capped voice time. The voice part is counted only while the player reports PLAYING and
     * VoicePlayManager.playStartTime is nonzero.
     */
    public static long getReadTimeSeconds() {
        long voiceSeconds = 0;
        ReaderPresenter instance = ReaderHelper.getReaderController();
        // The controller and its manager are used here without null checks.
        AdCache remoteService = ReaderManager.getInstance(instance.appContext).launcher;
        long baseSeconds = PagedTextView.baseSeconds;
        VoicePlayManager.m playStatus = instance.voicePlayer.getState();
        if (playStatus == VoicePlayManager.m.PLAYING && VoicePlayManager.playStartTime != 0) {
            // Whole seconds since playback began. A start 95,500 ms ago gives 95 because of
            // integer division.
            voiceSeconds = (System.currentTimeMillis() - VoicePlayManager.playStartTime) / 1000;
        }
        // Voice playback time counts for at most 30 minutes.
        if (voiceSeconds >= 1800) {
            voiceSeconds = 1800;
        }

        if (remoteService != null) {
            // With a service count of 600, base 40 and voice 95, the total is 735 seconds.
            return remoteService.getReadSeconds() + (voiceSeconds + baseSeconds);
        }
        return voiceSeconds + baseSeconds;
    }

    /**
     * True when there is no model or directory, when the index lies past the last directory item,
     * or when the chapter's LoadState is neither READY nor PREPARING. With 10 items, index 10
     * gives true, and a READY chapter at index 3 gives false.
     */
    public static boolean isChapterNotLoading(int chapterIndex) {
        boolean notLoading;
        BookSource bookModel = getBookModel();
        if (bookModel == null) {
            notLoading = true;
        } else {
            ShiftModelList readerModel = (ShiftModelList) bookModel;
            if (readerModel.bookDirectory == null) {
                notLoading = true;
            } else {
                BookSource.LoadState status = readerModel.getStyleAt(chapterIndex);
                if (chapterIndex > readerModel.bookDirectory.items.size() - 1) {
                    return true;
                }
                if (status.equals(BookSource.LoadState.READY) || status.equals(BookSource.LoadState.PREPARING)) {
                    notLoading = false;
                } else {
                    notLoading = true;
                }
            }
        }
        return notLoading;
    }

    /**
     * Pixel size of the 34dp dimension, read the same way as getToolbarHeight.
     */
    public static int getBarHeight34dp() {
        return ((ZLibrary) ReaderHost.mInstance).getDimensionPixelSize(R.dimen.dimen_34dp);
    }

    /**
     * Danmu may show only while the reader is not finishing, the book is not finished, auto scroll
     * is neither scrolling nor frozen, and the canvas ad manager is not hidden.
     */
    public static boolean canShowPageDanmu() {
        return isReaderOpen() && !isNovelFinished() && !AutoScrollManager.isScrolling && !AutoScrollManager.isFrozen && !CanvasAdManager.getInstance().isHidden();
    }

    /**
     * Turns toward the next page. After the turn, it calls setReadingAloud(true) only for local txt books with
     * TTS active and suspended.
     */
    public static void turnToNextPage() {
        FBReader fBReader = getFBReader();
        ReaderPresenter controller = getReaderController();
        if (fBReader != null && controller != null && controller.pageController != null) {
            // Turns from the page the page controller reports as current, scrolling right to left.
            controller.turnPage(PageController.PagePosition.next, PageController.ScrollDirection.rightToLeft, controller.pageController.getCurrentPage(PageController.PagePosition.current));
            if (ShiftPageViewController.isTtsActive() && ShiftPageViewController.isSuspended) {
                AndroidLibrary instance = (AndroidLibrary) ZLibrary.Instance();
                if (instance == null) {
                    return;
                }
                if (controller.isLocalTxtBook()) {
                    fBReader.setReadingAloud(true);
                }
            }
        }
    }

    /**
     * Despite the name, it sums each line's height plus spacing over the page's typeset lines, and
     * a null line counts 0. Three lines of height 40 and spacing 8 give 144. A null state, no
     * lines or any exception gives 0.
     */
    public static int getPageWordCount(ChapterPageState chapterPageState) {
        int totalHeight = 0;
        if (chapterPageState == null) {
            return 0;
        }
        try {
            ArrayList<TyposetterLine> mLines = chapterPageState.lines;
            if (mLines == null || mLines.size() == 0) {
                return 0;
            }
            for (int index = 0; index < mLines.size(); index++) {
                TyposetterLine mLine = mLines.get(index);
                totalHeight += mLine == null ? 0 : mLine.height + mLine.spacing;
            }
            return totalHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Parses "cid", "content" and "title" and renames the first chapter in the loader model's
     * cachedDirectory whose chapterId equals cid. The content text only gates the update and is
     * not stored. A missing title sets the name to "" because optString returns "". Every
     * exception is caught and logged.
     */
    public static void updateChapterContent(String chapterJson) {
        try {
            ShiftModelList readerModel = (ShiftModelList) PirateChapterLoader.getInstance().readerModel;
            ChapterList readerCatalog = readerModel.cachedDirectory;
            if (readerCatalog == null) {
                return;
            }
            List chapterList = readerCatalog.items;
            if (chapterList == null || chapterList.size() == 0) {
                return;
            }
            JSONObject chapter = new JSONObject(chapterJson);
            String cid = chapter.optString("cid");
            String content = chapter.optString("content");
            String title = chapter.optString("title");
            if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(content)) {
                Iterator it = chapterList.iterator();
                while (it.hasNext()) {
                    ChapterItem chapterItem = (ChapterItem) it.next();
                    if (cid.equals(chapterItem.chapterId)) {
                        chapterItem.chapterName = title;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the next, previous, more_previous and more_next positions, and the current one too
     * only when exclude is true. It then resets the current page's offset, recomputes its closed
     * flag, shows the widget and notifies listeners. Nothing happens without a controller or view
     * widget.
     */
    public static void resetPageStateAndRefresh(boolean exclude) {
        ReaderPresenter readerPresenter = getReaderController();
        if (readerPresenter == null) {
            return;
        }
        PayPreviewWidget payPreviewWidget = readerPresenter.getViewWidget();
        if (payPreviewWidget == null) {
            return;
        }
        if (exclude) {
            payPreviewWidget.markPosition(PageController.PagePosition.current);
        }
        payPreviewWidget.markPosition(PageController.PagePosition.next);
        payPreviewWidget.markPosition(PageController.PagePosition.previous);
        payPreviewWidget.markPosition(PageController.PagePosition.more_previous);
        payPreviewWidget.markPosition(PageController.PagePosition.more_next);
        ChapterPageState chapterPageState = getCurrentPage();
        if (chapterPageState != null) {
            boolean closed = false;
            chapterPageState.offset = 0;
            int currentLine;
            // The page stays closed once closed, or when its line position lies outside the page.
            if (chapterPageState.closed || (currentLine = chapterPageState.pageIndex) <= 0 || currentLine >= chapterPageState.pageCount) {
                closed = true;
            }
            chapterPageState.closed = closed;
        }
        payPreviewWidget.show();
        ReaderNotifier.onPageReset();
    }

    /**
     * Builds {gid, cid, si, ei} for the given page, or for the current page when null is passed.
     * si and ei are the PageStyleImpl indexes of the size keeper's first and last entries, and 0
     * when a style is missing or of another type. cid holds the current chapter title. Any
     * exception, such as no controller or no page, yields null.
     */
    public static JSONObject buildPageInfoJson(ChapterPageState chapterPageState) {
        JSONObject jSONObject = null;
        try {
            ReaderPresenter controller = (ReaderPresenter) ReaderController.instance;
            ChapterPageState currentPage = chapterPageState == null ? getCurrentPage() : chapterPageState;
            String novelId = controller.currentBook != null ? controller.currentBook.getNovelId() : null;
            String bookProgressBar = controller.getCurrentChapterTitle();
            int entryIndex = 0;
            JSONObject result = null;
            int secondEntryIndex = 0;

            if (currentPage.sizeKeeper != null && currentPage.sizeKeeper.getFirstEntry() != null && currentPage.sizeKeeper.getFirstEntry().style != null) {
                PageStyle pageStyle = currentPage.sizeKeeper.getFirstEntry().style;
                if (pageStyle instanceof PageStyleImpl) {
                    int styleId = ((PageStyleImpl) pageStyle).index;
                    entryIndex = styleId;
                }
            }

            if (currentPage.sizeKeeper != null && currentPage.sizeKeeper.getLastEntry() != null && currentPage.sizeKeeper.getLastEntry().style != null) {
                PageStyle mStyle = currentPage.sizeKeeper.getLastEntry().style;
                if (mStyle instanceof PageStyleImpl) {
                    int mentryIndex = ((PageStyleImpl) mStyle).index;
                    secondEntryIndex = mentryIndex;
                }
            }


            result = new JSONObject();
            result.put("gid", novelId);
            result.put("cid", bookProgressBar);
            result.put("si", entryIndex);
            result.put("ei", secondEntryIndex);
            jSONObject = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * The service is told first. Only when enabling does it call repaint and show the danmu for the
     * current page.
     */
    public static void setDanmuEnabled(Boolean paramBoolean) {
        AdCache novelService = getNovelService();
        if (novelService == null) {
            return;
        }
        // The service is told with the boxed value, so a null argument reaches it before the
        // branch below unboxes it.
        novelService.notifyEvent("NOTIFY_SET_DANMU_USER_OPEN", paramBoolean);
        if (paramBoolean) {
            FBReader fBReader = ReaderHelper.getFBReader();
            if (fBReader != null) {
                fBReader.repaint();
            }
            ReaderHelper.showPageDanmu((ChapterPageState) null);
        }
    }

    /**
     * Picks a ShareData object and sets it on chapterItem. The shared one is used when present,
     * with status and detail copied in from chapterItem2's own contentInfo. After a fallback, the
     * source and target are the same object, so the copy changes nothing and both chapters then
     * hold one ShareData reference. Nothing is set when neither source exists.
     */
    public static void mergeChapterInfo(ChapterItem chapterItem, ChapterStyle shareData, ChapterItem chapterItem2) {
        // Prefer the shared content info, falling back to the second chapter's own.
        ShareData contentInfo;
        if (shareData == null || (contentInfo = shareData.shareData) == null) {
            if (chapterItem2 != null) {
                contentInfo = chapterItem2.contentInfo;
            } else {
                contentInfo = null;
            }
        }
        if (contentInfo == null) {
            return;
        }
        if (chapterItem2 != null) {
            ShareData source = chapterItem2.contentInfo;
            if (source != null) {
                contentInfo.status = source.status;
                contentInfo.detail = source.detail;
            }
        }
        chapterItem.contentInfo = contentInfo;
    }

    /**
     * Returns true when a page should trigger the free-read step. It needs a service, a model, a
     * chapter with a non-empty cid and a chapter index not listed in the pay-preview panel's
     * indexes. The check then depends on the canvas ad manager's retry count. With retry 5 and TTS
     * off, pages 5 and 10 trigger and page 7 does not. With TTS on, any page of 5 or more
     * triggers. Page 0 of chapter 0 never does.
     */
    public static boolean checkFreeReadTrigger(int chapterIndex, long pageIndex, boolean confirm) {
        ReaderPresenter controller = getReaderController();
        AdCache sdk = ReaderManager.getInstance(controller.appContext).launcher;
        BookSource model = getBookModel();
        ReaderPanelController panel = getPayPreviewController();
        boolean isFreeIndex = panel != null && panel.indexes != null && panel.indexes.contains(chapterIndex);
        boolean shouldShow = false;
        if (sdk != null && model != null && !isFreeIndex) {
            ChapterList catalog = ((ShiftModelList) model).bookDirectory;
            if (catalog == null) return false;
            ChapterItem chapter = catalog.getChapter(chapterIndex);
            if (chapter == null) return false;
            // The cid comes from the chapter's extraInfo JSON, falling back to contentInfo.title
            // when the JSON gives "".
            String cid = getJsonString(chapter.extraInfo, "cid");
            if (TextUtils.isEmpty(cid) && chapter.contentInfo != null) {
                cid = chapter.contentInfo.title;
            }
            if (TextUtils.isEmpty(cid)) return false;
            try {
                // Prefetch runs before the trigger check, so it happens even when no trigger
                // follows.
                sdk.prefetch(chapterIndex);
                int retry = CanvasAdManager.getInstance().getRetryCount();
                if (retry > 0 && pageIndex >= 0 && !(pageIndex == 0 && chapterIndex == 0)) {
                    boolean trigger = false;
                    if (ShiftPageViewController.isTtsActive() && pageIndex >= retry) {
                        trigger = true;
                    } else if (!ShiftPageViewController.isTtsActive() && pageIndex > 0 && pageIndex % retry == 0) {
                        trigger = true;
                    }
                    if (trigger) {
                        if (confirm) {
                            // Only a confirming call unlocks the chapter. If unlockChapter throws,
                            // shouldShow stays false, because it is set afterwards.
                            sdk.unlockChapter(cid);
                        }
                        shouldShow = true;
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return shouldShow;
    }

    /** A menu was asked for under a key the reader doesn't know. */
    public static void reportInvalidMenu(String menuKey) {
        NovelLog.logDebugWithTag("ReaderHelper", "invalid menu key: " + menuKey);
    }

    /**
     * Shows nothing unless both the widget's context and the FBReader exist.
     */
    public static void showToast(String message) {
        FBReader fBReader = getFBReader();
        Context readerContext = getReaderContext();
        if (readerContext != null && fBReader != null) {
            ReaderUtils.showToast(readerContext, ParamBuilder.key("toastType").value("normal").build(), message);
        }
    }

    /**
     * Null when there is no service, or when the query throws or returns something that is not a
     * Drawable, since the failed cast is caught too.
     */
    public static Drawable getNovelResDrawable(String resName) {
        AdCache novelService = getNovelService();
        if (novelService == null) {
            return null;
        }
        try {
            return (Drawable) novelService.query("GET_NOVEL_RES_DRAWABLE", (Object) resName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" for an empty input or key, for unparsable JSON, or for a missing key through
     * optString.
     */
    public static String getJsonString(String jsonStr, String key) {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            return new JSONObject(jsonStr).optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only for the exact value "1"; a null value from a missing service gives false.
     */
    public static boolean isFreezeStateOn() {
        return TextUtils.equals("1", getNovelValue("freezeState"));
    }

    /**
     * A context that is not an Activity throws ClassCastException inside the try, so the answer is
     * false.
     */
    public static boolean checkActivityState(Context context) {
        boolean valid = false;
        try {
            valid = MachineUtils.isActivityValid((Activity) context);
        } catch (Exception e) {
        }
        return valid;
    }

    public static JSONObject getCurrentPageJson() {
        return buildPageInfoJson((ChapterPageState) null);
    }

    /**
     * Despite the name, it only keeps the screen on. During auto scroll it keeps the screen on
     * with no limit. Otherwise, with network and a controller, a Never setting keeps it on with no
     * limit and any other setting keeps it on for that setting's millis. Without network nothing
     * is changed.
     */
    public static void handleBackPress() {
        FBReader fBReader = getFBReader();
        if (fBReader == null) {
            return;
        }
        if (AutoScrollManager.isScrolling) {
            fBReader.keepScreenOn();
            return;
        }
        ReaderPresenter controller = getReaderController();
        if (app.novel.net.callback.NetworkUtils.isNetworkAvailable() && controller != null) {
            CacheExpiry screenProtect = controller.screenProtectTime.getValue();
            if (screenProtect == CacheExpiry.Never) {
                fBReader.keepScreenOn();
            } else {
                fBReader.keepScreenOnFor(screenProtect.millis);
            }
        }
    }

    /**
     * Splits the service's last key on ':'. One part is returned as it is. Two parts "a:b" become
     * buildFreeTimeText("a", b), which can be null. Three or more parts return the whole key
     * unchanged.
     */
    public static String getNovelPageKey() {
        AdCache novelService = getNovelService();
        if (novelService == null) {
            return "";
        }
        String lastKey = novelService.getLastKey();
        if (TextUtils.isEmpty(lastKey)) {
            return "";
        }
        String[] str = lastKey.split(":");
        if (str.length == 1) {
            return lastKey;
        }
        if (str.length == 2) {
            // A non-numeric second part parses to -1, so buildFreeTimeText returns null.
            return buildFreeTimeText(str[0], ReaderHelper.parseLongOrDefault(str[1]));
        }
        return lastKey;
    }

    public static ShiftPageViewController getShiftController() {
        ZLAndroidWidget readerWidget = getReaderWidget();
        if (readerWidget != null) {
            return readerWidget.getShiftViewController();
        }
        return null;
    }

    /**
     * False when there is no FBReader or isBookOpen throws.
     */
    public static boolean isReaderReady() {
        try {
            FBReader fBReader = ReaderHelper.getFBReader();
            if (fBReader != null) {
                return fBReader.isBookOpen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Whether the reader activity is open but not in front.
     */
    public static boolean isReaderPaused() {
        FBReader fBReader = ReaderHelper.getFBReader();
        return fBReader != null && fBReader.isPaused();
    }

    /**
     * The context of the reader widget, or null when getReaderWidget finds none.
     */
    public static Context getReaderContext() {
        ZLAndroidWidget readerWidget = getReaderWidget();
        if (readerWidget == null) {
            return null;
        }
        return readerWidget.getContext();
    }

    /**
     * TTS decides the source: the shift controller's current item while TTS is active, otherwise
     * the PagedTextView's page state. There is no fallback between them, so a missing source gives
     * null.
     */
    public static ChapterPageState getCurrentPage() {
        if (ShiftPageViewController.isTtsActive()) {
            ShiftPageViewController shiftPageViewController = ShiftPageViewController.getInstance();
            if (shiftPageViewController != null) {
                return shiftPageViewController.getCurrentItem();
            }
        } else {
            PagedTextView pagePlugin = getPagePlugin();
            if (pagePlugin != null) {
                return pagePlugin.getPageState();
            }
        }
        return null;
    }

    public static boolean isDarkTheme() {
        ReaderPresenter controller = getReaderController();
        if (controller == null) {
            return false;
        }
        // Case-sensitive match, unlike the equalsIgnoreCase checks in getBackgroundColor.
        return "defaultDark".equals(controller.getColorProfileName());
    }

    public static boolean needShowAd(String prefKey) {
        AdCache novelService = getNovelService();
        if (novelService == null) {
            return false;
        }
        // True only when the service's "need_show_ad" setting under this key is exactly "1".
        return "1".equals(novelService.getSettingValue("need_show_ad", prefKey));
    }

    public static void showMenuOnUiThread() {
        FBReader fBReader = ReaderHelper.getFBReader();
        if (fBReader == null) {
            return;
        }
        // The menu controller is looked up on the calling thread and may be null when it is handed
        // to the runnable.
        ReaderMenuController menuController = getMenuController();
        fBReader.runOnUiThread(new ShowMenuRunnable(menuController));
    }

    public static void runPageAction(int i) {
        FBReader fBReader = ReaderHelper.getFBReader();
        if (fBReader == null) {
            return;
        }
        // The index goes to a PvReportRunnable run on the main thread; nothing is posted without
        // an FBReader.
        fBReader.runOnMainThread(new PvReportRunnable(i));
    }

    /**
     * After the canShowPageDanmu gate, the service gets the page info JSON, which is null if
     * buildPageInfoJson failed, and then the danmu setting guide is scheduled.
     */
    public static void showPageDanmu(ChapterPageState chapterPageState) {
        if (!ReaderHelper.canShowPageDanmu()) {
            return;
        }
        AdCache novelService = ReaderHelper.getNovelService();
        if (novelService == null) {
            return;
        }
        novelService.notifyEvent("NOTIFY_SHOW_PAGE_DANMU", ReaderHelper.buildPageInfoJson(chapterPageState));
        DanmuGuide.getInstance().scheduleSettingGuide();
    }

    public static boolean isNetworkConnected() {
        Context readerContext = getReaderContext();
        if (readerContext == null) {
            return false;
        }
        // False when there is no reader context; otherwise the network helper decides.
        return app.net.http.NetworkUtils.isNetworkAvailable(readerContext);
    }

    /**
     * True while the FBReader exists and is not finishing. A thrown exception gives false.
     */
    public static boolean isReaderOpen() {
        try {
            FBReader fBReader = ReaderHelper.getFBReader();
            if (fBReader != null) {
                return !fBReader.isFinishing();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNovelFinished() {
        ReaderPresenter controller = getReaderController();
        // False without a controller.
        return controller != null && controller.isBookFinished();
    }

    public static Activity getReaderActivity() {
        AndroidLibrary instance = (AndroidLibrary) ZLibrary.Instance();
        // Null when the library instance or its activity is null.
        if (instance == null || instance.getActivity() == null) {
            return null;
        }
        return instance.getActivity();
    }

    public static ReaderMenuController getMenuController() {
        AndroidLibrary instance = (AndroidLibrary) ZLibrary.Instance();
        if (instance == null) {
            return null;
        }
        ZLAndroidWidget widget = instance.getWidget();
        // The instanceof test also rejects a null widget.
        if (!(widget instanceof ZLAndroidWidget)) {
            return null;
        }
        return widget.getMenuController();
    }

    public static boolean canShowLegalBannerAd() {
        AdCache novelService = getNovelService();
        if (novelService == null) {
            return false;
        }
        try {
            // False when there is no service or the query throws, including a null or non-Boolean
            // result.
            return (Boolean) novelService.query("CHECK_CAN_SHOW_LEGAL_BANNER_AD", (Object) null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static ReaderPanelController getPayPreviewController() {
        ZLAndroidWidget readerWidget = getReaderWidget();
        if (readerWidget != null) {
            return readerWidget.getPayPreviewController();
        }
        return null;
    }

    public static BookInfo getReaderSettings() {
        FBReader fBReader = ReaderHelper.getFBReader();
        if (fBReader != null) {
            // The FBReader's book field, or null with no FBReader.
            return fBReader.book;
        }
        return null;
    }

    /**
     * Maps the current color profile to an int. "defaultDark" gives -16777216, which as an ARGB
     * int is opaque black. Each listed light profile, matched case-insensitively, gives
     * ReaderManager's getBookProgress value. Any other profile, no controller or any exception
     * gives -1.
     */
    public static int getBackgroundColor(Context ctx) {

        try {
            ReaderPresenter controller = ReaderHelper.getReaderController();
            if (controller == null) {
                return -1;
            }
            String colorProfileName = controller.getColorProfileName();
            // Read before the profile test, so the manager is queried even for the dark and
            // unlisted profiles.
            int bookProgress = ReaderManager.getInstance(ctx).getBookProgress();
            if (colorProfileName.equalsIgnoreCase("defaultDark")) {
                return -16777216;
            }
            if (!colorProfileName.equalsIgnoreCase("simple") && !colorProfileName.equalsIgnoreCase("eye_friendly") && !colorProfileName.equalsIgnoreCase("parchment") && !colorProfileName.equalsIgnoreCase("memory") && !colorProfileName.equalsIgnoreCase("gray") && !colorProfileName.equalsIgnoreCase("darkyellow") && !colorProfileName.equalsIgnoreCase("lite_green") && !colorProfileName.equalsIgnoreCase("lite_yellow") && !colorProfileName.equalsIgnoreCase("lite_pick") && !colorProfileName.equalsIgnoreCase("lite_gray") && !colorProfileName.equalsIgnoreCase("lite_brown")) {
                return -1;
            }
            return bookProgress;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Caps count at the measured page total plus the plugin's page limit. With a total of 800, a limit
     * of 100 and count of 1000, it returns 900. A null state gives 0, and a non-positive total returns
     * count unchanged.
     */
    public static int clampPageCount(ChapterPageState chapterPageState, int count) {
        int pageLimit = 0;
        if (chapterPageState == null) {
            return 0;
        }
        // This is the summed line height from getPageWordCount, not a count of words.
        int pageWordCount = getPageWordCount(chapterPageState);
        if (pageWordCount <= 0) {
            return count;
        }
        PagedTextView pagePlugin = getPagePlugin();
        if (pagePlugin != null) {
            // Without a PagedTextView the limit stays 0, so the cap is the measured total alone.
            pageLimit = pagePlugin.getPageLimit();
        }
        return Math.min(pageWordCount + pageLimit, count);
    }

    /**
     * 0 when there is no service or the query fails or returns a non-Integer.
     */
    public static int getNovelResColor(String resName) {
        AdCache novelService = getNovelService();
        if (novelService == null) {
            return 0;
        }
        try {
            return (Integer) novelService.query("GET_NOVEL_RES_COLOR", (Object) resName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Formats the time left until the epoch-second deadline as prefix, free-doc prefix, then the
     * largest unit. Returns null when 60 seconds or less remain. With 9000 s left that is 150
     * minutes, so 2 hours, and the remaining 30 minutes go to appendWithUnit. With 100000 s left
     * that is 1666 minutes, or 27 hours, so 1 day, and the remaining 3 hours go to appendWithUnit.
     */
    public static String buildFreeTimeText(String prefix, long deadline) {
        Context readerContext = getReaderContext();
        if (readerContext == null) {
            // Without a context the bare prefix comes back, not null and with no free-doc text.
            return prefix;
        }
        String head = Logger.builder(prefix).append(readerContext.getResources().getString(R.string.bdreader_free_doc_prefix)).toString();
        StringBuilder text = new StringBuilder();
        long secondsLeft = deadline - (System.currentTimeMillis() / 1000);
        // This also covers deadlines already past and the -1 that parseLongOrDefault yields for
        // bad input, since both make secondsLeft negative.
        if (secondsLeft <= 60) {
            return null;
        }
        long minutes = secondsLeft / 60;
        String minuteUnit = readerContext.getResources().getString(R.string.bdreader_free_doc_minute);
        if (minutes < 60) {
            // 3000 s left is 50 minutes, so the text is the head, then 50, then the minute unit.
            text.append(head).append(minutes).append(minuteUnit);
            return text.toString();
        }
        long hours = minutes / 60;
        // The remainder minutes % 60, such as 30 for 150 minutes.
        long minutesInHour = minutes - (60 * hours);
        String hourUnit = readerContext.getResources().getString(R.string.bdreader_free_doc_hour);
        if (hours < 24) {
            text.append(head).append(hours).append(hourUnit);
            return Logger.appendWithUnit(text, minutesInHour, minuteUnit);
        }
        long days = hours / 24;
        String dayUnit = readerContext.getResources().getString(R.string.bdreader_free_doc_day);
        text.append(head).append(days).append(dayUnit);
        return Logger.appendWithUnit(text, hours - (24 * days), hourUnit);
    }


    /**
     * Null when there is no service; otherwise the service's setting for the two keys.
     */
    public static String getNovelConfig(String paramString1, String paramString2) {
        AdCache novelService = getNovelService();
        if (novelService == null) {
            return null;
        }
        return novelService.getSettingValue(paramString1, paramString2);
    }


    public static boolean isDanmuUserOpen() {
        AdCache novelService = getNovelService();
        if (novelService == null) {
            return false;
        }
        // The query result is unboxed directly, with no try, unlike canShowLegalBannerAd.
        return (Boolean) novelService.query("DANMU_IS_USER_OPEN", (Object) null);
    }

    /**
     * A click counts as rapid when it comes within gap ms of the last accepted click, and a rapid
     * click does not move that time. With gap 500, clicks at t, t+300 and t+600 give false, true
     * and false, since the third is measured from t. An interval of 0 or less is not rapid.
     */
    public static boolean isRapidClick(long gap) {
        long curTime = System.currentTimeMillis();
        long interval = curTime - lastClickTime;
        if (0 < interval && interval < gap) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    /**
     * Hidden ads block both uses. With checkDialog true, a banner state blocks. With checkDialog
     * false, a canvas state blocks.
     */
    public static boolean canShowAdOrDialog(boolean checkDialog) {
        AdDisplayState adManager = CanvasAdManager.getInstance();
        if (adManager.isHidden()) {
            return false;
        }
        if (checkDialog && adManager.isStateBanner()) {
            return false;
        }
        if (!checkDialog && adManager.isStateCanvas()) {
            return false;
        }
        return true;
    }
    /**
     * Returns -1 for empty or non-numeric text, so "12" gives 12 and "abc" gives -1. Callers
     * cannot tell a stored -1 from a failed parse.
     */
    public static long parseLongOrDefault(String s1) {
        long value = -1;
        if (!TextUtils.isEmpty(s1)) {
            try {
                value = Long.valueOf(s1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
    public static String getNovelValue(String paramString) {
        AdCache novelService = getNovelService();
        if (novelService == null) {
            return null;
        }
        // Null when there is no service.
        return novelService.getValue(paramString);
    }

    /**
     * A null context shows nothing; otherwise a normal toast is shown for the "wifiDataError"
     * message key.
     */
    public static void showErrorToast(Context context) {
        if (context == null) {
            return;
        }
        ReaderUtils.showToast(context, ParamBuilder.key("toastType").value("normal").build(), ParamBuilder.key("errorMessage").value("wifiDataError").build());
    }

    public static boolean isLandscape() {
        ZLibrary instance = ZLibrary.Instance();
        // True only when the orientation option's value equals "landscape".
        return instance != null && instance.getOrientationOption().getValue().equals("landscape");
    }

    /**
     * A page is refused only when the controller's pendingFlag is set and the page is closed. A
     * missing controller or page gives true.
     */
    public static boolean isPageAllowed(ChapterPageState chapterPageState) {
        ReaderPresenter controller = ReaderHelper.getReaderController();
        if (controller == null || chapterPageState == null) {
            return true;
        }
        if (!controller.pendingFlag) {
            return true;
        }
        return !chapterPageState.closed;
    }

    public static boolean isVoicePlaying() {
        ReaderPresenter controller = ReaderHelper.getReaderController();
        if (controller != null) {
            VoicePlayManager voicePlayManager = controller.voicePlayer;
            if (voicePlayManager != null) {
                // Any state other than m.STOP counts as playing; with no controller or player the
                // answer is false.
                return voicePlayManager.getState() != VoicePlayManager.m.STOP;
            }
        }
        return false;
    }
}
