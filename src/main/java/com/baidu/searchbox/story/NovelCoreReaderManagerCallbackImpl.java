package com.baidu.searchbox.story;

import novel.ad.util.NovelAdUtils;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.banner.BannerAdHelper;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;
import app.db.download.SearchBoxDownloadDao;
import app.novel.reader.NovelReaderAdHelper;
import app.novel.reader.NovelUtility;
import app.novel.reader.ui.NovelBottomBar;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.data.ReaderAdViewFactory;
import app.reader.model.ToolbarState;
import app.host.runtime.ServiceRegistry;
import app.reader.voice.StartVoicePlayerTask;
import app.reader.voice.StartVoiceRequest;
import reader.manager.AdCache;
import app.novel.shelf.ReaderMenuManager;
import app.novel.shelf2.BookShelfManager;
import app.reader.core.api.ReaderHost;
import org.geometerplus.android.fbreader.FBReader;
import reader.playback.ReaderPlayback;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;

/**
 * The host side of the reader (ReaderManager.launcher, set by NovelUtility.initReaderCallbacks):
 * starts the reader, keeps each book's reading position, hands the reader the ad views the host
 * builds (ReaderAdViewFactory, the banner) and takes the reader's events and questions.
 * Views and values the host has nothing for come back null.
 */
public class NovelCoreReaderManagerCallbackImpl implements AdCache {

    /** True once the host has started the reader. */
    public static boolean readerLaunched;
    /** True while a reader screen is in the foreground. */
    public static boolean readerResumed;
    public static boolean readerFinished;
    public static boolean ttsLibInstalling;

    /** Where each book's reading position is kept (JSON of BookInfo.toJsonObject, by book id). */
    public static final String PREFS_READ_POSITION = "novel_read_position";

    public final Context context;
    public BookInfo currentBook;
    public int pageIndex = -1;
    public int mode;
    public String lastKey;
    public long readStartTime;
    public long readSeconds;
    public boolean danmuOpen;
    public final ToolbarState toolbarState = new ToolbarState();
    public final HashMap<String, String> settings = new HashMap<>();

    public NovelCoreReaderManagerCallbackImpl(Context context) {
        this.context = context;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ReaderLifecycle());
        }
    }

    static boolean isReaderScreen(Activity activity) {
        return activity instanceof com.baidu.searchbox.reader.BaseActivity;
    }

    /** Follows the reader screens: resumed while one is in front, read time counted meanwhile. */
    final class ReaderLifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            if (isReaderScreen(activity)) {
                readerResumed = true;
                readStartTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (isReaderScreen(activity)) {
                readerResumed = false;
                if (readStartTime > 0) {
                    readSeconds += (System.currentTimeMillis() - readStartTime) / 1000;
                    readStartTime = 0;
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        /** A reader that has started on a book is handed the book's menu (comments, download, listen) once, and
         * the online book's info (its free reading, the reading rewards of the reader's bottom bar) is loaded. */
        @Override
        public void onActivityStarted(Activity activity) {
            if (activity instanceof FBReader && ((FBReader) activity).readerMenu == null && ReaderHost.mInstance != null) {
                BookInfo book = (BookInfo) activity.getIntent().getSerializableExtra("book_info");
                if (book != null) {
                    ReaderHost.mInstance.updateReaderMenu(ReaderMenuManager.getInstance(activity).buildReaderMenu(book));
                }
            }
            long gid = activity instanceof FBReader && ((FBReader) activity).book != null
                    ? NovelUtility.parseLongSafely(((FBReader) activity).book.id) : 0L;
            if (gid > 0) {
                BookShelfManager.getInstance().loadAndShowBook(activity, gid, false);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public SharedPreferences positions() {
        return context.getSharedPreferences(PREFS_READ_POSITION, Context.MODE_PRIVATE);
    }

    @Override
    public void startActivity(Context context, Intent intent, boolean fromSearch) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        readerLaunched = true;
        // The reader starts: its catalog request (onLoadOrganizedCatalog) loads the book's catalog, as a pending
        // reload, and hands it over. A preload ahead on another thread raced it on the data service's state.
        BookInfo book = (BookInfo) intent.getSerializableExtra("book_info");
        if (book != null && book.type != 4) {
            DataServiceCallbackImpl.reloadPending = true;
        }
        context.startActivity(intent);
    }

    /**
     * The saved position of the book (index, offset, chapter, whether to go to its end), or null
     * when none was saved.
     */
    @Override
    public BookInfo loadBookInfo(BookInfo bookInfo) {
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.id)) {
            return null;
        }
        String saved = positions().getString(bookInfo.id, null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            BookInfo position = new BookInfo(bookInfo.id, bookInfo.bookName, bookInfo.type, bookInfo.freeFlag,
                    json.optString("chapter_id", null), json.optInt("chapter_index", -1),
                    json.optString("chapter_offset", null), bookInfo.sourceId, bookInfo.chapterUrl,
                    bookInfo.query, bookInfo.sourceInfo, bookInfo.sourceTag, bookInfo.hijackKey, bookInfo.extraJson);
            position.gotoLast = json.optBoolean("goto_last");
            return position;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void saveBookInfo(BookInfo bookInfo) {
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.id)) {
            return;
        }
        currentBook = bookInfo;
        positions().edit().putString(bookInfo.id, bookInfo.toJsonObject().toString()).apply();
    }

    @Override
    public void updateBookInfo(BookInfo bookInfo) {
        saveBookInfo(bookInfo);
    }

    @Override
    public void setBookInfo(BookInfo bookInfo) {
        currentBook = bookInfo;
    }

    @Override
    public void openBookDetail(BookInfo bookInfo) {
        if (bookInfo != null) {
            NovelUtility.openBookDetail(context, bookInfo.id);
        }
    }

    /** The reader shows this chapter of the book: it becomes the current book and chapter. */
    @Override
    public void show(BookInfo bookInfo, ChapterStyle chapterStyle) {
        currentBook = bookInfo;
        if (chapterStyle != null) {
            lastKey = chapterStyle.chapterId;
        }
    }

    /** The reader's panel for a chapter it cannot show: the chapter's pay preview. */
    @Override
    public View createView(Context context, ChapterStyle chapterStyle) {
        return buildPayView(context, chapterStyle);
    }

    /** The pay preview of a chapter not paid for (or not signed in), or null without a chapter. */
    @Override
    public View buildPayView(Context context, ChapterStyle chapterStyle) {
        if (chapterStyle == null) {
            return null;
        }
        PayPreviewManager preview = new PayPreviewManager(context);
        preview.bindPayData(chapterStyle);
        return preview.getView();
    }

    @Override
    public View createView(String action, JSONObject params) {
        return null;
    }

    /** "GET_ROUND_IMAGE_VIEW" and the factory's ids ("get_bottom_view", ...). */
    @Override
    public View createView(String action, String param) {
        return ReaderAdViewFactory.getInstance().createView(action, param);
    }

    @Override
    public View request(String action, JSONObject params) {
        return null;
    }

    /** "GET_CHAPTER_TAIL_AD_VIEW": the chapter-end ad of the page key in params. */
    @Override
    public View fetchView(String action, JSONObject params) {
        if ("GET_CHAPTER_TAIL_AD_VIEW".equals(action) && params != null) {
            String key = params.optString("params");
            // Too little room for an ad ("onlyShowJiliText") gives the legal content: the reward text only.
            View view = ReaderAdViewFactory.getInstance().getChapterEndAdView(params.optBoolean("onlyShowJiliText"),
                    key, params.optString("dataId"));
            // A chapter's ad made before is handed out again: out of the container it was laid out in.
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
        return null;
    }

    /** The reading-aloud menus ("GET_TTS_SPEED_MENU_VIEW", "GET_TONE_MENU_VIEW") and the factory's views. */
    @Override
    public View getView(String action, Object param) {
        if ("GET_TTS_SPEED_MENU_VIEW".equals(action)) {
            // Shown over the current page; its tag is then the popup's content, which SpeedMenu fills.
            SpeedMenuView menu = new SpeedMenuView(context);
            menu.onClose();
            return menu;
        }
        if ("GET_TONE_MENU_VIEW".equals(action)) {
            ToneMenuView menu = new ToneMenuView(context);
            menu.onClose();
            return menu;
        }
        return ReaderAdViewFactory.getInstance().createView(action, param == null ? null : param.toString());
    }

    /** "GET_MORE_MENU_VIEW": the main menu's "more" popup over the anchor view in param; its tag is the popup's content, which ReaderMarkMoreView binds. */
    @Override
    public View queryView(String action, Object param) {
        if ("GET_MORE_MENU_VIEW".equals(action) && param instanceof View) {
            BookmarkMenuView menu = new BookmarkMenuView(((View) param).getContext());
            menu.setAttachView((View) param);
            return menu;
        }
        return null;
    }

    @Override
    public View getAdView(String action, String key, String extra) {
        return ReaderAdViewFactory.getInstance().getAdView(action, key, extra);
    }

    @Override
    public View buildAdView(String action, String key, String extra) {
        return ReaderAdViewFactory.getInstance().getAdView(action, key, extra);
    }

    @Override
    public View getBannerView(boolean allowInvalid) {
        View banner = BannerAdHelper.getInstance().bannerView;
        return banner != null ? banner : ReaderAdViewFactory.getInstance().createView("get_lite_reader_ad_view", NovelUtility.getCurrentBookId());
    }

    @Override
    public void putView(String key, View view) {
        ReaderAdViewFactory.getInstance().attachView(key, view);
    }

    @Override
    public void recordView(String key, View view) {
        ReaderAdViewFactory.getInstance().attachView(key, view);
    }

    /** An ad view out of sight is detached (its container shown again, its players stopped). */
    @Override
    public void updateAdState(View view, int state) {
        ReaderAdViewFactory.getInstance().detachView(view);
    }

    /** The chapter whose status the reader set becomes the current chapter, as show() takes it. */
    @Override
    public void applyStyle(Context context, ChapterStyle chapterStyle) {
        show(currentBook, chapterStyle);
    }

    /** The chapter id the book of this gid was last read at ("" for a book not on the shelf). */
    @Override
    public String formatDuration(long gid) {
        return NovelUtility.getReadCid(gid);
    }

    @Override
    public Object invoke(String action, String param) {
        return ReaderAdViewFactory.getInstance().createView(action, param);
    }

    /** The novel resources by name ("GET_NOVEL_RES_DRAWABLE", "GET_NOVEL_RES_COLOR") and the host's flags. */
    @Override
    public Object query(String action, Object param) {
        Resources res = context.getResources();
        if ("GET_NOVEL_RES_DRAWABLE".equals(action) || "GET_NOVEL_RES_COLOR".equals(action)) {
            boolean drawable = "GET_NOVEL_RES_DRAWABLE".equals(action);
            int id = param == null ? 0 : res.getIdentifier(param.toString(), drawable ? "drawable" : "color",
                    context.getPackageName());
            if (id == 0) {
                return drawable ? null : (Object) 0;
            }
            return drawable ? res.getDrawable(id) : (Object) res.getColor(id);
        }
        if ("CHECK_CAN_SHOW_LEGAL_BANNER_AD".equals(action)) {
            return isAdEnabled();
        }
        if ("DANMU_IS_USER_OPEN".equals(action)) {
            return danmuOpen;
        }
        return null;
    }

    @Override
    public Object get(String action, Object param) {
        // The reader's voices: the stored TTS configs; no multi-role voice is stored (an empty one).
        if ("GET_LEGAL_READER_TTS_CONFIG".equals(action)) {
            return NovelAdUtils.getLegalTtsConfig();
        } else if ("GET_ENCODE_READER_TTS_CONFIG".equals(action)) {
            return NovelAdUtils.getEncodeTtsConfig();
        } else if ("GET_LEGAL_READER_MR_TTS_CONFIG".equals(action)) {
            return "{}";
        }
        return settings.get(action);
    }

    @Override
    public void dispatch(String event, Object param) {
        dispatchEvent(event, param);
    }

    @Override
    public void dispatch(String event, JSONObject data) {
        dispatchEvent(event, data);
    }

    /**
     * The reader's events: the danmu switch is kept, the "more" popup closed, the mid-screen toast shown; the rest go to
     * the novel stats under the event's name.
     */
    @Override
    public void dispatchEvent(String event, Object param) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if ("NOTIFY_SET_DANMU_USER_OPEN".equals(event)) {
            danmuOpen = Boolean.TRUE.equals(param);
        } else if ("NOTIFY_MENU_MORE_DISMISS".equals(event) && param instanceof BookmarkMenuView) {
            ((BookmarkMenuView) param).dismiss();
        } else if ("NOTIFY_SHOW_MID_TOAST".equals(event) && param instanceof String) {
            android.widget.Toast.makeText(context, (String) param, android.widget.Toast.LENGTH_SHORT).show();
        } else {
            NovelShelfUtil.logEvent(event, "novel", "reader", param == null ? "" : param.toString(), null, null, null);
        }
    }

    @Override
    public void dispatchEvent(String event, String param) {
        dispatchEvent(event, (Object) param);
    }

    @Override
    public void notifyEvent(String event, Object param) {
        dispatchEvent(event, param);
    }

    @Override
    public void notifyEvent(String event, String param) {
        dispatchEvent(event, (Object) param);
    }

    @Override
    public void sendEvent(String event, Object param) {
        dispatchEvent(event, param);
    }

    @Override
    public void sendEvent(String event, JSONObject data) {
        dispatchEvent(event, data);
    }

    @Override
    public void sendEvent(Context context, String event, JSONObject data) {
        dispatchEvent(event, data);
    }

    /** The reader's banner is shown or hidden. */
    @Override
    public void sendEvent(boolean show, Object param) {
        BannerAdHelper.getInstance().updateBannerView(show);
    }

    @Override
    public void sendEvent(String bookId, String source, String chapterId, String page, String type, String value,
                          HashMap<String, String> extra) {
        NovelShelfUtil.logEventWithExt(type, source, page, value, bookId, chapterId, extra);
    }

    @Override
    public void post(JSONObject data) {
        dispatchEvent("NOTIFY_TTS_STATE", data);
    }

    /** Commands from the reader's last page open the scheme or URL they name. */
    @Override
    public boolean runCommand(String command) {
        if (TextUtils.isEmpty(command)) {
            return false;
        }
        NovelUtility.openUrlCompat(context, command);
        return true;
    }

    @Override
    public String getConfig(String key) {
        return settings.get(key);
    }

    /** Values the reader sets by key (setCurPageId, ...) and reads back; a missing key gives null. */
    @Override
    public String getSettingValue(String key, String defaultValue) {
        if (key == null) {
            return null;
        }
        // The reader's read-aloud messages (NovelMessageBuilder) go to the host's handler.
        if (key.startsWith("NOVEL_MSG_")) {
            return app.reader.tts.messaging.NovelMessageHandler.getInstance().handleMessage(key, defaultValue);
        }
        if ("set_default_bottom_str".equals(key)) {
            // the reading time (BottomReadTimeView): the bottom bar's text when it has no other
            NovelBottomBar.getInstance().extraText = defaultValue;
        }
        if (key.startsWith("set")) {
            settings.put(key.substring(3), defaultValue);
            return defaultValue;
        }
        // Whether the page of the key (ReaderHelper.needShowAd) takes the in-reader ads: "1" unless ad-free.
        if ("need_show_ad".equals(key)) {
            return isAdEnabled() ? "1" : "0";
        }
        String value = settings.get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public String getValue(String key) {
        return settings.get(key);
    }

    @Override
    public String getPreviewData() {
        return settings.get("preview_data");
    }

    @Override
    public String getLastKey() {
        return lastKey;
    }

    /** The gid of the shelf book with this name and author, or null when the shelf has none. */
    @Override
    public String resolveBookId(String bookName, String author) {
        if (TextUtils.isEmpty(bookName)) {
            return null;
        }
        for (app.promo.model.BookInfo book : SearchBoxDownloadDao.getInstance().getAllBooks()) {
            if (TextUtils.equals(bookName, book.bookName)
                    && (TextUtils.isEmpty(author) || TextUtils.equals(author, book.author))) {
                return String.valueOf(book.gId);
            }
        }
        return null;
    }

    @Override
    public String getTraceLog() {
        return NovelUtility.getTraceLog();
    }

    /** The reading time kept so far: {"history": seconds}. */
    @Override
    public JSONObject getReadInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("history", getReadSeconds());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    @Override
    public ToolbarState getToolbarState() {
        return toolbarState;
    }

    @Override
    public long getReadSeconds() {
        long running = readStartTime > 0 ? (System.currentTimeMillis() - readStartTime) / 1000 : 0;
        return readSeconds + running;
    }

    @Override
    public int getLoadDelaySeconds() {
        return 0;
    }

    @Override
    public boolean isNightMode() {
        return ServiceRegistry.isNightMode();
    }

    @Override
    public boolean isEnabled() {
        return currentBook != null;
    }

    @Override
    public boolean isAdEnabled() {
        return NovelUtility.isAdEnabled();
    }

    @Override
    public boolean isBookLimitFree() {
        return currentBook != null && currentBook.free;
    }

    @Override
    public boolean isCachedChapter(String bookId, String chapterId) {
        return novel.download.manager.NovelDownloadDataManager.isChapterDownloaded(bookId, chapterId);
    }

    @Override
    public boolean isCached(long gid) {
        return NovelUtility.isBookDirExists(gid);
    }

    /** Whether an in-page ad was already made for the page key's chapter (its cid is field 0, as getAdView reads it). */
    @Override
    public boolean contains(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return false;
        }
        String cid = pageKey.split(":")[0];
        for (novel.reader.ad.view.ReaderAdViewProcessor ad : ReaderAdViewFactory.getInstance().liteAdCache.snapshot().values()) {
            if (ad.adInput != null && cid.equals(ad.adInput.chapterId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleGesture(float deltaX, float deltaY) {
        return false;
    }

    @Override
    public void requestAd(String position) {
        BannerAdHelper.getInstance().updateBannerView(true);
    }

    @Override
    public void showAd(String position) {
        BannerAdHelper.getInstance().updateBannerView(false);
    }

    @Override
    public void prefetch(int chapterIndex) {
        pageIndex = chapterIndex;
    }

    @Override
    public void unlockChapter(String chapterId) {
        NovelReaderAdHelper.reportChapterUnlock(chapterId);
    }

    @Override
    public void reportPage(String bookId, String chapterId, int chapterIndex) {
        lastKey = chapterId;
        pageIndex = chapterIndex;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** Mode 1 is reading aloud: the toolbar's voice item is selected. */
    @Override
    public void setMode(int mode) {
        this.mode = mode;
        toolbarState.selected = mode == 1;
    }

    /** The book's page is opened again (the header's refresh). */
    @Override
    public void refresh(boolean force, boolean notify) {
        if (currentBook != null && !TextUtils.isEmpty(currentBook.id)) {
            NovelUtility.resetState();
        }
    }

    @Override
    public void stopVoice() {
        setMode(0);
    }

    /**
     * The book becomes the one read aloud, the reader goes into read-aloud mode and the voice
     * player page opens for it (StartVoicePlayerTask). False without an activity or a book.
     */
    @Override
    public boolean launchVoice(Activity activity, BookInfo bookInfo, boolean fromReaderPage) {
        if (activity == null || bookInfo == null) {
            return false;
        }
        ReaderPlayback.getInstance().setBookInfo(bookInfo);
        setMode(1);
        StartVoiceRequest request = new StartVoiceRequest();
        request.bookInfo = bookInfo;
        request.fromHistory = fromReaderPage;
        new StartVoicePlayerTask(request).run();
        return true;
    }

    @Override
    public void release() {
        ReaderAdViewFactory.getInstance().release();
    }

    /** Home of where a loaded bitmap goes with the values it was asked with (BitmapCallbackRunnable); the first commit names no work for it. */
    public void deliverBitmap(Object b, Object c, android.graphics.Bitmap bitmap) {
    }
}
