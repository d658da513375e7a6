/*
 * Static helpers used by the novel shelf, pay and TTS screens. They add books to the shelf, hand
 * work to the main thread (runAsync) or to an executor (asyncRun), post and subscribe on the event
 * bus, and build statistics events, reader schemes, per-user preference keys and small view
 * adjustments. Most logEventNNN helpers fill an ext map and pass it to logEventWithExt. That
 * method turns its arguments into one JSON object and sends it through the book store's onEvent2.
 * bookCache is fetched from VideoPlayerApi on first use and then shared by getBookCache and
 * getBookCacheByType.
 */
package app.novel.tts.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.base.util.log.Logger;
import app.novel.sdk.NovelSdkConfig;
import app.novel.cache.ChapterCache;
import app.host.core.json.JsonBuilder;
import app.media.model.TrackInfo;
import ud264.ud248.ud6e0.uad88.shelf.ShelfOffsetRunnable;
import app.novel.shelf.dialog.ShelfAddedOpenAction;
import app.reader.voice.VoiceController;
import app.novel.tts.dialog.NovelTtsUtils;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogCallback;
import app.novel.reader.NovelManager;
import app.novel.reader.NovelUtility;
import ad.novel.cache.ChapterAdConfig;
import ad.novel.cache.NovelAdRepository;
import app.novel.net.callback.NetworkUtils;
import app.novel.discovery.ui.NovelLog;
import app.db.download.SearchBoxDownloadDao;
import app.novel.pay.PayStatistics;
import app.main.novel.event.BusProvider;
import app.novel.bridge.request.RequestWrapper;
import app.novel.delegate.TypedBridgeApi;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.base.BaseBookInfo;
import app.player.base.VideoPlayerApi;
import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.novel.ui.actionbar.ObjectHolder;
import novel.ad.util.NovelAdUtils;
import app.novel.base.runtime.ActivityHolder;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;
import ads.track.AdElementType;
import ads.track.AdEventType;
import ads.track.AdScene2;
import reader.playback.ReaderPlayback;
import app.ui.toast.NoticeMaker;
import novel.shelf.util.NovelShelfUtils;
import app.novel.shelf.BookShelfManager;
import lib.host.core.log.ad.upload.AdStatLogger;
import app.common.util.CursorCloser;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.baidu.searchbox.ui.BdActionBar;
import com.baidu.util.Base64Encoder;

import java.io.UnsupportedEncodingException;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.novel.reader.ShortcutInfo;
import app.novel.core.base.common.StatServices;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class NovelShelfUtil {
    /**
     * Null until the first getBookCache or getBookCacheByType call fills it, and reused by both
     * after that.
     */
    public static UbcWrapper bookCache;
    public static DialogCallback shelfCache;
    /** The statistics service, loaded once by the first flow that ends. */
    public static StatServices flowManager;

    /**
     * Maps the novel action bar template to the matching BdActionBar template. Only the black and
     * the white title templates have a match. Any other value, including null, leaves the title as
     * it is.
     */
    public static void applyTitleTemplate(ObjectHolder holder, int parentId, NovelActionBar.TitleTemplate template) {
        BdActionBar.ActionBarTemplate styleTemplate = null;
        if (template == NovelActionBar.TitleTemplate.BALCK_TITLE_TEMPLATE) {
            styleTemplate = BdActionBar.ActionBarTemplate.BALCK_TITLE_TEMPLATE;
        } else if (template == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE) {
            styleTemplate = BdActionBar.ActionBarTemplate.WHITE_TITLE_TEMPLATE;
        }
        if (styleTemplate != null) {
            ActivityHolder.setTitleTemplate(holder.host, parentId, styleTemplate);
        }
    }

    /**
     * Hands r to postDelayedTask with a delay of 0, so it is queued at once instead of after a
     * wait.
     */
    public static void runOnThread(Runnable r, String threadName, int priority) {
        NovelShelfUtils.postDelayedTask(r, threadName, priority, 0L);
    }

    /**
     * Outside debug builds the exception is dropped without any output.
     */
    public static void printStackIfDebug(Exception e) {
        if (NovelSdkConfig.DEBUG_ENABLED) {
            e.printStackTrace();
        }
    }

    /**
     * The notice's button is handled by ShelfAddedOpenAction, which gets the notice and the
     * fromDetail flag unchanged. The duration 3 is passed straight to NoticeMaker.
     */
    public static void showAddedToShelfDialog(boolean fromDetail) {
        NoticeMaker message = NoticeMaker.make(ActivityHolder.getContext(), "已成功加入书架");
        message.actionText = "查看";
        message.setDuration(3).buttonClickListener = new ShelfAddedOpenAction(message, fromDetail);
        message.show(false);
    }

    /**
     * Posting defers ShelfOffsetRunnable until the view's thread handles its next message. A null
     * view is ignored.
     */
    public static void postToView(View view) {
        if (view != null) {
            view.post(new ShelfOffsetRunnable(view));
        }
    }

    /**
     * Takes one of two paths by book type. Type 4 books are kept in the download DAO under a
     * txtId. Every other book becomes a promo BookInfo added through BookShelfManager. For
     * example, bookType 1, bookId "123" and progress 45 produce gId 123, downloadId -1, type 2 and
     * readProgress 45.0.
     */
    public static void addToShelf(BookInfo bookInfo, int progress) {
        app.promo.model.BookInfo shelfInfo;
        if (bookInfo == null) {
            return;
        }
        // gid stays -1 for type 4 books, because those are found by txtId and not by a numeric id.
        long gid = -1L;
        if (bookInfo.bookType != 4) {
            gid = NovelUtility.parseLongSafely(bookInfo.bookId);
        }
        if (bookInfo.bookType == 4) {
            String txtId;
            // Prefers the txtId of the book the reader has open, and falls back to bookId when no
            // reader info is held.
            app.promo.model.BookInfo info = NovelManager.getInstance().readerInfo;
            if (info != null) {
                txtId = info.txtId;
            } else {
                txtId = bookInfo.bookId;
            }
            BaseBookInfo baseBookInfo = SearchBoxDownloadDao.getInstance().getBookByTxtId(txtId);
            // Stores the book only when the DAO has no record for that txtId and reader info
            // exists to store. If both are missing, nothing is saved.
            if (baseBookInfo == null && info != null) {
                SearchBoxDownloadDao.getInstance().addIfMissing(info);
            }
        } else {
            shelfInfo = new app.promo.model.BookInfo();
            shelfInfo.gId = gid;
            shelfInfo.bookName = bookInfo.bookName;
            shelfInfo.downloadId = -1L;
            shelfInfo.type = 2;
            shelfInfo.currentChapterCid = bookInfo.chapterId;
            // The int progress is widened to float unchanged, for example 45 becomes 45.0f.
            shelfInfo.readProgress = (float) progress;
            BookShelfManager.getInstance(NovelRuntime.getAppContext()).addBookToShelf(shelfInfo, true);
        }
    }

    /**
     * Hands UI work to the main thread: run later there, after the current message, from any
     * thread. A null runnable is ignored.
     */
    public static void runAsync(Runnable run) {
        if (run == null) return;
        CursorCloser.getMainHandler().post(run);
    }

    /**
     * Unlike runAsync, this runs on CursorCloser's executor and not the main thread.
     * BookPayCallback relies on it for its result handling. A null runnable is ignored.
     */
    public static void asyncRun(Runnable run) {
        if (run == null) return;
        CursorCloser.execute(run);
    }

    /** Logs an event of the ad log: its type, scene, element, origin, value and four extras. */
    public static void statV2StartWithValues(ads.track.AdEventType type, ads.track.AdScene2 scene,
            ads.track.AdElementType area, String from, String value, String ext1, String ext2, String ext3,
            String ext4) {
        // Each enum argument is optional: a null type, scene or element is logged as a null field
        // instead of throwing.
        lib.host.core.log.ad.upload.AdStatLogger.logEvent(type != null ? type.value : null, scene != null ? scene.value : null,
                area != null ? area.value : null, from, value, ext1, ext2, ext3, ext4);
    }

    /** Every caller hands an event here (ShelfRefreshEvent, the ad video's events): it is delivered. */
    public static void registerBus(Object obj) {
        BusProvider.handler.getBus().post(obj);
    }

    public static void unregisterBus(Object obj) {
        BusProvider.handler.getBus().unregisterBus(obj);
    }

    /**
     * Subscribes src to events of class type on the bus, with callback receiving them.
     * HistoryChanged from notifyHistoryChanged is one such event.
     */
    public static <T> void requestBus(Object src, Class type, TypedBridgeApi<T> callback) {
        BusProvider.handler.getBus().requestBus(src, type, 1, callback);
    }

    /**
     * Tells the screens that asked for HistoryChanged on the bus (requestBus) that the reading
     * history was opened and may have changed.
     */
    public static void notifyHistoryChanged(Context context) {
        BusProvider.handler.getBus().post(new HistoryChanged());
    }

    /** The bus event notifyHistoryChanged posts. */
    public static final class HistoryChanged {
    }

    /**
     * Fetches the book store once, then starts a new flow for flowId on every call.
     */
    public static FlowWrapper getBookCache(String flowId) {
        if (bookCache == null) {
            bookCache = VideoPlayerApi.PlayerHelper.getBookStore();
        }
        return bookCache.beginFlow2(flowId);
    }

    /**
     * Same lazy store lookup as getBookCache, but the flow is begun with a fixed type argument of
     * 4.
     */
    public static FlowWrapper getBookCacheByType(String flowId) {
        if (bookCache == null) {
            bookCache = VideoPlayerApi.PlayerHelper.getBookStore();
        }
        return bookCache.beginFlowWithType(flowId, 4);
    }

    /**
     * Reads the request's "param" value as a JSON object. It returns null for a null request or a
     * null parameter map. Any parse failure is logged and also gives null.
     */
    public static JSONObject parseParamJson(RequestWrapper request) {
        if (request == null) {
            return null;
        }
        HashMap<String, String> paramMap = request.getParams();
        if (paramMap == null) {
            return null;
        }
        try {
            String paramStr = paramMap.get("param");
            return new JSONObject(paramStr);
        } catch (Exception e) {
            NovelLog.logException(e);
            return null;
        }
    }

    /**
     * Runs two independent steps. On the novel screen it opens the voice player with the current
     * chapter entity, the book info and type 1002. Then, whether or not the player opened, it
     * speaks the pay preview chapter's text when there is one.
     */
    public static void openTtsPlayer() {
        if (NovelTtsUtils.isNovelScreen()) {
            Intent intent = new Intent(ActivityHolder.getContext(), NovelVoicePlayerActivity.class);
            Bundle tBundle = new Bundle();
            tBundle.putSerializable("entity", ChapterCache.find(ReaderPlayback.getInstance().getChapterCid()));
            BookInfo bi = ReaderPlayback.getInstance().bookInfo;
            intent.putExtra("bundle", tBundle);
            // NEW_TASK lets the start succeed even when the held context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 1002);
            intent.putExtra("book_info", bi);
            NetworkUtils.startActivity(ActivityHolder.getContext(), intent);
        }
        ChapterStyle chapterStyle = VoiceController.getInstance().getPayPreviewChapter();
        if (chapterStyle != null) {
            ChapterStyle.Status guideStatus = chapterStyle.status;
            // The spoken text is the chapter text plus a hint: a login hint for STATUS_NOT_LOGIN
            // or a purchase hint for STATUS_NOT_PAY. Any other status speaks the chapter text
            // alone.
            StringBuilder builder = new StringBuilder(chapterStyle.text);
            if (guideStatus == ChapterStyle.Status.STATUS_NOT_LOGIN) {
                builder.append(", 您暂未登录，登录百度账号可继续听书");
            } else if (guideStatus == ChapterStyle.Status.STATUS_NOT_PAY) {
                builder.append(", 本内容为付费章节，购买后可继续阅读和听书");
            }
            // "guide_tts_id_pay" is the id under which VoiceController plays this message.
            VoiceController.getInstance().playMessage("guide_tts_id_pay", builder.toString());
        }
    }

    /**
     * The ext map uses the caller's gid, with isGenuine sent as "1" or "0" and saveContent as
     * given.
     */
    public static void logEvent1764(String from, String type, String page, String source, String value, String gid, boolean isGenuine, String saveContent) {
        String gidStr = "" + NovelUtility.getCurrentGid();
        String cidStr = NovelUtility.getCid();
        Map<String, String> ext = new HashMap<>();
        ext.put("gid", gid);
        ext.put("isGenuine", isGenuine ? "1" : "0");
        ext.put("saveContent", saveContent);
        // Arguments are reordered to type, page, source, from, value, which is the order
        // logEventWithExt maps to its JSON keys.
        logEventWithExt("1764", type, page, source, from, value, ext);
    }

    /**
     * gid and cid are read from NovelUtility's current reading state at call time, not passed in.
     */
    public static void logEvent1146(String from, String type, String page, String source, String value) {
        String gidStr = "" + NovelUtility.getCurrentGid();
        String cidStr = NovelUtility.getCid();
        Map<String, String> ext = new HashMap<>();
        ext.put("gid", gidStr);
        ext.put("cid", cidStr);
        logEventWithExt("1146", type, page, source, from, value, ext);
    }

    /**
     * All three ids go into ext even when null or empty. Compare logEvent1022, which leaves them
     * out.
     */
    public static void logEvent1024(String from, String type, String page, String source, String value, String bookid, String cid, String cpid) {
        Map<String, String> ext = new HashMap<>();
        ext.put("bookid", bookid);
        ext.put("cid", cid);
        ext.put("cpid", cpid);
        logEventWithExt("1024", type, page, source, from, value, ext);
    }

    /**
     * Each id is added only when non-empty. If all three are empty the map stays empty, so the
     * event is sent with no "ext" key.
     */
    public static void logEvent1022(String from, String type, String page, String source, String value, String bookid, String cid, String cpid) {
        Map<String, String> ext = new HashMap<>();
        if (!TextUtils.isEmpty(bookid)) {
            ext.put("bookid", bookid);
        }
        if (!TextUtils.isEmpty(cid)) {
            ext.put("cid", cid);
        }
        if (!TextUtils.isEmpty(cpid)) {
            ext.put("cpid", cpid);
        }
        logEventWithExt("1022", type, page, source, from, value, ext);
    }

    /**
     * Same shape as logEvent1146, but sent as event 580.
     */
    public static void logEvent580(String from, String type, String page, String source, String value) {
        String gidStr = "" + NovelUtility.getCurrentGid();
        String cidStr = NovelUtility.getCid();
        Map<String, String> ext = new HashMap<>();
        ext.put("gid", gidStr);
        ext.put("cid", cidStr);
        logEventWithExt("580", type, page, source, from, value, ext);
    }

    /**
     * Does the same as statV2StartWithValues: null enums become null fields in
     * AdStatLogger.logEvent.
     */
    public static void logBookPageEvent(AdEventType type, AdScene2 scene, AdElementType slot, String from, String value, String extVG, String extVF, String extVS, String plgInfo) {
        AdStatLogger.logEvent(type == null ? null : type.value,
                scene == null ? null : scene.value,
                slot == null ? null : slot.value,
                from, value, extVG, extVF, extVS, plgInfo);
    }

    /**
     * Uses the caller's gid and cid, unlike the variants that read the current reading state.
     */
    public static void logEvent1053(String from, String type, String page, String source, String value, String gid, String cid) {
        Map<String, String> ext = new HashMap<>();
        ext.put("gid", gid);
        ext.put("cid", cid);
        logEventWithExt("1053", type, page, source, from, value, ext);
    }

    /**
     * The key names differ from the parameter names: adgroup goes under "admould" and gid under
     * "bookid".
     */
    public static void logEvent819(String from, String type, String page, String source, String value, String adgroup, String adtype, String gid, String cid, String cpid) {
        Map<String, String> ext = new HashMap<>();
        ext.put("admould", adgroup);
        ext.put("adtype", adtype);
        ext.put("bookid", gid);
        ext.put("cid", cid);
        ext.put("cpid", cpid);
        logEventWithExt("819", type, page, source, from, value, ext);
    }

    /**
     * Also sends event 819, but takes bookid and cid from the current reading state. It adds
     * "adsource" from the chapter's ad config and "adjili" from adposition, and "cpid" is always
     * null.
     */
    public static void logAdStat(String from, String type, String page, String source, String value, String adgroup, String adtype, String adposition) {
        String gidStr = "" + NovelUtility.getCurrentGid();
        String cidStr = NovelUtility.getCid();
        // The config is looked up by the current gid string and cid. When there is no config,
        // adsource stays null.
        ChapterAdConfig cfg = NovelAdRepository.INSTANCE.findChapterConfig(gidStr, cidStr);
        String adsource = null;
        if (cfg != null) {
            adsource = cfg.sourceType;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("adsource", adsource);
        ext.put("admould", adgroup);
        ext.put("adtype", adtype);
        ext.put("adjili", adposition);
        ext.put("bookid", gidStr);
        ext.put("cid", cidStr);
        ext.put("cpid", null);
        logEventWithExt("819", type, page, source, from, value, ext);
    }

    /**
     * Event 753 with the current gid and cid. logEvent753Ext sends the same event with
     * caller-supplied ids.
     */
    public static void logEvent753(String from, String type, String page, String source, String value) {
        String gidStr = "" + NovelUtility.getCurrentGid();
        String cidStr = NovelUtility.getCid();
        Map<String, String> ext = new HashMap<>();
        ext.put("gid", gidStr);
        ext.put("cid", cidStr);
        logEventWithExt("753", type, page, source, from, value, ext);
    }

    public static void logEvent753Ext(String from, String type, String page, String source, String value, String gid, String cid) {
        Map<String, String> ext = new HashMap<>();
        ext.put("gid", gid);
        ext.put("cid", cid);
        logEventWithExt("753", type, page, source, from, value, ext);
    }

    /**
     * Besides the caller's gid and cid, adds "comefrom" from PayStatistics' default source at call
     * time.
     */
    public static void logEvent780(String from, String type, String page, String source, String value, String gid, String cid) {
        Map<String, String> ext = new HashMap<>();
        ext.put("gid", gid);
        ext.put("cid", cid);
        String comefrom = PayStatistics.getDefaultFrom();
        ext.put("comefrom", comefrom);
        logEventWithExt("780", type, page, source, from, value, ext);
    }

    /**
     * Flat variant of logEventWithExt: content goes under "ext" as a plain string, not a nested
     * object. The parameters map to keys by position: from to "type", page to "page", value to
     * "source", extra to "from", ext to "value", content to "ext". Null or empty values are left
     * out. Any exception is logged and not thrown.
     */
    public static void logEvent(String eventId, String from, String page, String value, String extra, String ext, String content) {
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(from)) {
                json.put("type", from);
            }
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page);
            }
            if (!TextUtils.isEmpty(value)) {
                json.put("source", value);
            }
            if (!TextUtils.isEmpty(extra)) {
                json.put("from", extra);
            }
            if (!TextUtils.isEmpty(ext)) {
                json.put("value", ext);
            }
            if (!TextUtils.isEmpty(content)) {
                json.put("ext", content);
            }
            // The book store is fetched on each call here, not taken from bookCache.
            VideoPlayerApi.PlayerHelper.getBookStore().onEvent2(eventId, json);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * Builds the event JSON with the same positional mapping as logEvent, and nests content as an
     * object under "ext". For example, logEvent1146("f","t","p","s","v") sends
     * {"type":"t","page":"p","source":"s","from":"f","value":"v","ext":{"gid":…,"cid":…}}. A null
     * or empty map gives no "ext" key.
     */
    public static void logEventWithExt(String eventId, String from, String page, String value, String extra, String ext, Map<String, String> content) {
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(from)) {
                json.put("type", from);
            }
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page);
            }
            if (!TextUtils.isEmpty(value)) {
                json.put("source", value);
            }
            if (!TextUtils.isEmpty(extra)) {
                json.put("from", extra);
            }
            if (!TextUtils.isEmpty(ext)) {
                json.put("value", ext);
            }
            JSONObject extJson = null;
            if (content != null && !content.isEmpty()) {
                if (!content.isEmpty()) {
                    try {
                        // If the map cannot be converted, the error is logged and the event is
                        // still sent without "ext".
                        extJson = new JSONObject(content);
                    } catch (Exception e) {
                        NovelLog.logError(e.toString());
                    }
                }
                if (extJson != null) {
                    json.put("ext", extJson);
                }
            }
            VideoPlayerApi.PlayerHelper.getBookStore().onEvent2(eventId, json);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    // Merges the given entries into the "ubcParams" object of the scheme's param JSON.
    public static String appendUbcParams(String schemeParams, Map<String, String> needAppendParams) {
        // schemeParams must contain "?param=" followed by URL-encoded JSON, and that JSON must
        // already hold a "ubcParams" object. A missing object makes put throw, and the caught
        // exception gives null. Keys already in ubcParams are overwritten by the new values.
        String result;
        // 7 is the length of "?param=", so the index points just past it. The prefix keeps
        // everything up to and including "?param=".
        int paramKeyIndex = schemeParams.indexOf("?param=") + 7;
        String schemePrefix = schemeParams.substring(0, paramKeyIndex);
        String schemeContent = Uri.decode(schemeParams.substring(paramKeyIndex));
        try {
            JSONObject schemeContentJson = new JSONObject(schemeContent);
            JSONObject ubcParams = schemeContentJson.optJSONObject("ubcParams");
            Iterator<String> iter = needAppendParams.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                ubcParams.put(key, needAppendParams.get(key));
            }
            schemeContentJson.put("ubcParams", ubcParams);
            // The merged JSON is encoded again with Uri.encode, so the result has the same shape
            // as the input.
            result = schemePrefix + Uri.encode(schemeContentJson.toString());
        } catch (Exception ex) {
            result = null;
            NovelLog.logErrorWithTag("NovelPageSchemeHelper", ex.toString());
        }
        return result;
    }

    // Opens the reader through the novel/openReader scheme with the book data as param.
    public static void openReaderScheme(TrackInfo info) {
        // A null info stores nothing. Otherwise the TrackInfo fields are written under the
        // reader's book keys, for example title as "author", album as "bookname" and artist as
        // "gid".
        if (info == null) {
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        builder.put("author", info.title);
        builder.put("image", info.cover);
        builder.put("slog", info.tag);
        builder.put("bookname", info.album);
        builder.put("cid", info.subtitle);
        builder.put("free", info.rank);
        builder.put("gid", info.artist);
        builder.put("updateTime", info.url);
        JSONObject object = builder.build();
        String scheme;
        if (TextUtils.isEmpty("openReader")) {
            scheme = "";
        } else {
            StringBuilder schemeBuilder = new StringBuilder("baiduboxapp://");
            // Produces the app prefix followed by novel/openReader?param= and the URL-encoded book
            // JSON.
            Logger.appendAll(schemeBuilder, "novel", "/", "openReader", "?").append("param=")
                    .append(URLEncoder.encode(object.toString()));
            if (!TextUtils.isEmpty(null)) {
                schemeBuilder.append("&");
                schemeBuilder.append("callback=");
                schemeBuilder.append((String) null);
            }
            scheme = schemeBuilder.toString();
        }
        // The finished scheme is handed to NovelAdUtils.storeSetting and not opened here.
        NovelAdUtils.storeSetting(scheme);
    }

    /**
     * Returns false only when all of these hold: the book is not a type 4 book kept locally, its
     * bookId is non-empty, the launcher exists, and the launcher reports the book as not cached.
     * Every other case, including null info, returns true.
     */
    public static boolean canReadBook(BookInfo info) {
        ReaderManager mReaderManager;
        boolean inLocalShelfAndInstalled = false;
        if (info != null && info.bookType == 4) {
            BaseBookInfo inInfo = NovelManager.getInstance().readerInfo;
            if (inInfo != null) {
                BaseBookInfo readerInfo = SearchBoxDownloadDao.getInstance().getBookByTxtId(inInfo.txtId);
                // A record whose operateStatus is "del" counts as not stored locally.
                if (readerInfo != null && !TextUtils.equals(readerInfo.operateStatus, "del")) {
                    inLocalShelfAndInstalled = true;
                }
            }
        }
        if (!inLocalShelfAndInstalled) {
            if (info != null && !TextUtils.isEmpty(info.bookId)) {
                mReaderManager = ReaderManager.getInstance(NovelRuntime.getAppContext());
                if (mReaderManager.launcher != null) {
                    return mReaderManager.launcher.isCached(NovelUtility.parseLongSafely(info.bookId));
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    // Prefixes the tag with "RxDeprecate_" and caps its length.
    public static String toRxDeprecateKey(String tag) {
        // A null tag gives "RxDeprecate". A tag that already has the prefix is kept as is.
        String tempStr = tag;
        if (tempStr != null) {
            if (!tempStr.startsWith("RxDeprecate_")) {
                tempStr = Logger.concatKey("RxDeprecate_", tempStr);
            }
        } else {
            tempStr = null;
        }
        if (tempStr == null) {
            tempStr = "RxDeprecate";
        }
        if (tempStr.length() > 256) {
            // Only keys longer than 256 characters are cut, and they are cut to their first 255.
            // For example, 300 characters become 255, while a 256-character key stays whole.
            int endPos = tempStr.length() > 256 ? 255 : tempStr.length() - 1;
            tempStr = tempStr.substring(0, endPos);
        }
        return tempStr;
    }

    /**
     * This key and the five after it append the novel uid to a fixed prefix. Each account
     * therefore gets its own dialog counters, timestamps and shelf cache.
     */
    public static String dialogTimesKey() {
        String uid = NovelUtility.getNovelUid();
        return Logger.concatKey("key_novel_book_shelf_dialog_times_", uid);
    }

    public static String economicXKey() {
        String uid = NovelUtility.getNovelUid();
        return Logger.concatKey("key_novel_book_shelf_economic_x_", uid);
    }

    public static String economicYKey() {
        String uid = NovelUtility.getNovelUid();
        return Logger.concatKey("key_novel_book_shelf_economic_y_", uid);
    }

    public static String dialogLastTimeKey() {
        String uid = NovelUtility.getNovelUid();
        return Logger.concatKey("key_novel_book_shelf_dialog_last_time_", uid);
    }

    public static String shelfServerTimeKey() {
        String uid = NovelUtility.getNovelUid();
        return Logger.concatKey("key_shelf_server_time_stamp_", uid);
    }

    public static String shelfCacheDataKey() {
        String uid = NovelUtility.getNovelUid();
        return Logger.concatKey("key_shelf_cache_data_", uid);
    }

    public static final byte[] base64Encode(byte[] data) {
        return Base64Encoder.encode(data);
    }

    /** Reverses base64Encode: the server's Base64 text (standard alphabet) back to its bytes. */
    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    /**
     * If the named charset is unsupported, null or fails in any other way, the stack trace is
     * printed and the platform default charset is used.
     */
    public static byte[] getBytesEncoded(String text, String charset) {
        try {
            return text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.getBytes();
    }

    /**
     * Scales red, green and blue by 0.5 and leaves alpha unchanged, with no offsets. For example,
     * a pixel (200,100,50,255) becomes (100,50,25,255).
     */
    public static ColorMatrixColorFilter createDimColorFilter() {
        float[] mx = new float[]{0.5f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.5f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.5f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        return new ColorMatrixColorFilter(mx);
    }

    /**
     * Three cases. Existing margin params are returned as they are, so edits to them change the
     * view's own params. With no params, new MATCH_PARENT × WRAP_CONTENT ones are returned without
     * being set on the view. Any other params are copied into margin params and set on the view
     * first.
     */
    public static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams origParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        if (origParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) origParams;
        } else if (origParams == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        } else {
            params = new ViewGroup.MarginLayoutParams(origParams);
            view.setLayoutParams(params);
        }
        return params;
    }

    public static void setTopMargin(View view, int value) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = NovelShelfUtil.getMarginParams(view);
        if (params != null) {
            params.topMargin = value;
            // Setting the params attaches them in the case where the view had none, and requests a
            // relayout for the new margin.
            view.setLayoutParams(params);
        }
    }

    /**
     * Asks the launcher to pin the shortcut (its name, icon and intent) to the home screen, under
     * the id source. Nothing happens when the launcher cannot pin shortcuts or the shortcut has no
     * name or intent; type is the caller's kind of request and does not change the shortcut.
     */
    public static void addShortcutToShelf(ShortcutInfo info, String source, int type) {
        if (info == null || info.context == null || info.intent == null || TextUtils.isEmpty(info.name)) {
            return;
        }
        Context context = info.context;
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        // A copy keeps the caller's intent unchanged. Shortcut intents must carry an action, so
        // ACTION_VIEW is supplied when none is set.
        Intent intent = new Intent(info.intent);
        if (intent.getAction() == null) {
            intent.setAction(Intent.ACTION_VIEW);
        }
        // source becomes the shortcut id, and name its short label.
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, source)
                .setShortLabel(info.name)
                .setIntent(intent);
        if (info.icon != null) {
            builder.setIcon(IconCompat.createWithBitmap(info.icon));
        }
        // With a null callback sender, nothing reports whether the user accepted the pin.
        ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null);
    }
}
