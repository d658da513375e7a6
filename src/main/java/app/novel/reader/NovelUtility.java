/*
 * Static helpers for the novel reader, which share state through static fields. Each book's
 * chapter catalog lives in two cache files: a protobuf file that loadCatalogCache reads and a text
 * menu file that writeCatalogFile writes. updateCatalog loads both through
 * loadCatalogWithFallback, merges in a server catalog with mergeCatalog and rewrites the menu
 * file, all under one per-key write lock from fileLocks. Account-keyed JSON arrays in preferences
 * hold guide and status flags for each signed-in id. The reward-video methods consume
 * progressListener and progressState and reset a stored state, while the rest build chapter
 * styles, JSON payloads and intents for other screens.
 */
package app.novel.reader;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import app.novel.blink.BlinkBootstrap;
import app.player.base.BaseBookInfo;
import app.db.download.SearchBoxDownloadDao;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.player.base.VideoPlayerApi;
import app.novel.core.browser.handler.UrlHandlerImpl;
import app.reader.model.BookItem;
import app.reader.model.ItemContainer;
import app.reader.model.ShareData;
import app.reader.model.StringQuad;
import app.reader.core.api.ProgressListener;
import novel.shelf.util.AppConfig;
import novel.shelf.util.NovelShelfUtils;
import novel.tab.fragment.NovelTabInfo;
import novel.tab.fragment.NovelTabManager;
import novel.download.manager.NovelDownloadDataManager;
import app.novel.sdk.wire.ChapterStreamReader;
import app.novel.sdk.wire.BaseListener;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.cache.ShelfCache;
import app.media.tts.storage.PrefStore;
import app.reader.data.LifecycleDispatcher;
import app.reader.data.PiratedCatalogLoader;
import app.reader.data.ReaderHelper;
import app.readflow.ReadFlowManager;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import app.promo.model.CatalogItem;
import app.promo.model.ChapterInfo;
import app.promo.model.ContentPack;
import app.novel.net.callback.NetworkUtils;
import app.novel.discovery.ui.NovelLog;
import app.novel.discovery.ui.ReaderStats;
import app.novel.core.support.common.UrlHandler;
import app.novel.shelf.BookShelfManager;
import app.novel.discovery.ui.login.LoginResult;
import app.novel.pay.PayStatistics;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfWrapper;
import app.novel.reader.ui.NovelCommonUtils;
import app.novel.reader.ui.NovelStorageState;
import common.prefs.PrefsStore;
import app.base.util.log.Logger;
import app.common.util.CursorCloser;
import reader.manager.AdCache;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;
import app.reader.events.ReaderEventHub;
import app.model2.Item;
import app.model2.Profile;
import app.audio.entity.TtsAudioEntity;
import app.ui.toast.NoticeMaker;
import app.account.AccountInfo;
import app.novel.detail.NovelDetailNavigator;
import reader.model.ChapterRecord;

import com.baidu.searchbox.NativeBds;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSpecialActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.baidu.searchbox.novel.view.activity.NovelObnoVikActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelStatisticListenerImpl;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly, so every member
 * is reached as NovelUtility.member.
 */
public abstract class NovelUtility {
    /**
     * Copied once when the class loads and used to gate stack-trace printing and Log output; later
     * changes to NovelRuntime.debugEnabled are not seen here.
     */
    public static final boolean DEBUG = NovelRuntime.debugEnabled;
    /**
     * Catalogs keyed by gid; in this class resetState only empties it and onBookCanceled only
     * removes one entry. It is a plain HashMap, so callers on several threads must coordinate
     * among themselves.
     */
    public static final Map<Long, ContentPack> contentPackCache = new HashMap<>();
    // per-book read/write locks guarding the catalog files
    public static final Map<String, ReentrantReadWriteLock> fileLocks = new WeakHashMap<>();
    /**
     * Guards only the get-or-create step on fileLocks. The file work runs after this monitor is
     * left, under the per-key lock, so slow IO on one book does not block lock creation for other
     * books.
     */
    public static final Object lockMonitor = new Object();

    public static String TAG = "NovelUtility";

    /**
     * Together with channelId and appVersion, read by buildKey, which returns null unless all
     * three are non-empty.
     */
    public static String userId;
    public static String channelId;
    public static String appVersion;
    /**
     * Consumed by checkEvaVideoState and handleEvaVideoReward: each calls
     * onProgressChanged(progressState, 0) and then clears the listener. A progressState of 2 makes
     * both methods fire and clear it at once, before any stored video state is read.
     */
    public static ProgressListener progressListener;
    public static int progressState;
    /** The role the multi-role reading dialog chose (1 or 2); -1 while none is pending. */
    public static int roleChoice = -1;
    /** The novel server's trace logs of the last answer that carried them (NovelWelfareTask). */
    public static String sLog;
    /**
     * fatherLog and rootLog join sLog in getTraceLog, which returns "" only while all three are
     * empty.
     */
    public static String fatherLog;
    public static String rootLog;

    /**
     * Returns a javascript: URL that calls the named page function with a success envelope; for
     * example, "onDone" and true give
     * javascript:onDone({"status":"0","message":"success","data":{"hasWatched":true}}). The
     * callback name is inserted as given, and a JSONException leaves the result "".
     */
    public static String buildJsCallback(String callback, boolean hasWatched) {
        JSONObject root = new JSONObject();
        String data = "";
        try {
            root.put("status", "0");
            root.put("message", "success");
            JSONObject dataJson = new JSONObject();
            dataJson.put("hasWatched", hasWatched);
            root.put("data", dataJson);
            data = String.format("javascript:%s(%s)", callback, root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Pairs keys and values by index into one JSON object; ["a","b"] with ["1","2"] gives
     * {"a":"1","b":"2"}. Null arrays or different lengths give "". A repeated key keeps its last
     * value, a null value leaves its key out, and a null key makes put throw, which also yields
     * "".
     */
    public static String buildJsonFromArrays(String[] keys, String[] values) {
        if (keys != null && values != null && keys.length == values.length) {
            try {
                JSONObject jsonObject = new JSONObject();
                int length = keys.length;
                for (int i = 0; i < length; i++) {
                    jsonObject.put(keys[i], values[i]);
                }
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * The ad cache is ReaderManager's launcher field, which initReaderCallbacks fills with
     * NovelCoreReaderManagerCallbackImpl. Without a manager, or before that setup runs, this
     * returns null.
     */
    public static AdCache getAdCache() {
        AdCache adCache = null;
        ReaderManager readerManager = ReaderManager.getInstance(NovelRuntime.getAppContext());
        if (readerManager != null) {
            adCache = readerManager.launcher;
        }
        return adCache;
    }

    /**
     * Stored through PrefsStore under "Key_novel_Tab_Introduce"; isTabIntroduceShown reads the
     * same key and treats a missing value as true.
     */
    public static void setTabIntroduceShown(boolean show) {
        new PrefsStore("").putBoolean("Key_novel_Tab_Introduce", show);
    }

    public static boolean isTabIntroduceShown() {
        return new PrefsStore("").getBoolean("Key_novel_Tab_Introduce", true);
    }

    public static void reportEmpty(String from, String featured) {
    }

    /**
     * The stored level is zero-based and is returned one higher: an unset value (default 3) gives
     * 4, and a stored 1 gives 2. Only a null preferences object returns 3 without the shift.
     */
    public static int getTextSize() {
        SharedPreferences sharedPreferences = NovelRuntime.getAppContext()
                .getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return 3;
        }
        return sharedPreferences.getInt("now_text_size_sp", 3) + 1;
    }

    /**
     * Opens the login screen with request code 1001 and source "novel_personal".
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it; startLoginForRecom does the
     * same with its own code and source.
     */
    public static void openPersonalLogin(Context context) {
        NovelShelfUtils.ensureUtilInit();
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1001);
        intent.putExtra("LOGIN_SOURCE", "novel_personal");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The host comes from AppConfig's NOVEL_FE_HOST, with an http or https fallback chosen by
     * isHttpsEnabled. openNovelSecondPage joins host + "/boxnovel/readhistories" with "?&data="
     * plus the JSON {"fromaction":...}. Any exception, including one from the history notice, is
     * printed and swallowed.
     */
    public static void openReadHistories(Context context) {
        try {
            JSONObject data = new JSONObject();
            data.put("fromaction", NovelHomeActivity.fromAction);
            String url;
            if (!NovelShelfUtils.isHttpsEnabled()) {
                url = AppConfig.getValue("NOVEL_FE_HOST", "http://novel.example");
            } else {
                url = AppConfig.getValue("NOVEL_FE_HOST", "https://novel.example");
            }
            openNovelSecondPage(context, String.format("%s/boxnovel/readhistories", url), "?&data=" + data);
            NovelShelfUtil.notifyHistoryChanged(context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Read and written through PrefsStore under "key_novel_sign_in_link"; a link never set reads
     * as "".
     */
    public static String getSignInLink() {
        return new PrefsStore("").getString("key_novel_sign_in_link", "");
    }

    public static void setSignInLink(String link) {
        new PrefsStore("").putString("key_novel_sign_in_link", link);
    }

    /**
     * Removes only the file that getCatalogFile names, not its directory, and holds the key's
     * write lock so readers in loadCatalogCache and trimCatalogAfter never see it half gone.
     * getCatalogFile creates the directory when it is absent, so a call with an unknown key can
     * leave an empty directory behind.
     */
    public static void deleteBookDirectory(String formatedAuthor) {
        ReentrantReadWriteLock.WriteLock writeLock = null;
        try {
            // Creating the per-key lock happens inside lockMonitor and lock() is called after it
            // is released, and every catalog and menu file method below follows the same pattern.
            // The write lock shuts out all readers and other writers of this key.
            synchronized (lockMonitor) {
                ReentrantReadWriteLock fileLock = fileLocks.get(formatedAuthor);
                if (fileLock == null) {
                    fileLock = new ReentrantReadWriteLock();
                    fileLocks.put(formatedAuthor, fileLock);
                }
                writeLock = fileLock.writeLock();
            }
            writeLock.lock();
            File file = getCatalogFile(formatedAuthor);
            if (file.exists()) {
                file.delete();
            }
        } finally {
            if (writeLock != null) {
                writeLock.unlock();
            }
        }
    }

    /**
     * Same locking as deleteBookDirectory, but for the text menu file that writeCatalogFile writes
     * and loadCatalogWithFallback reads first. After this, only the protobuf catalog remains as a
     * fallback.
     */
    public static void deleteMenuFile(String formatedAuthor) {
        ReentrantReadWriteLock.WriteLock writeLock = null;
        try {
            synchronized (lockMonitor) {
                ReentrantReadWriteLock fileLock = fileLocks.get(formatedAuthor);
                if (fileLock == null) {
                    fileLock = new ReentrantReadWriteLock();
                    fileLocks.put(formatedAuthor, fileLock);
                }
                writeLock = fileLock.writeLock();
            }
            writeLock.lock();
            File file = getMenuFile(formatedAuthor);
            if (file.exists()) {
                file.delete();
            }
        } finally {
            if (writeLock != null) {
                writeLock.unlock();
            }
        }
    }

    /**
     * Resolves the book's directory through getNovelCachePath and creates it if missing, so the
     * returned file always has a parent; the file itself may not exist. The file name must stay as
     * written, because catalogs already on disk are found only by it.
     */
    public static File getCatalogFile(String formatedAuthor) {
        File file = new File(getNovelCachePath(formatedAuthor));
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, "bookdriectory.pb");
        return file;
    }

    /**
     * 处理激励视频的观看结果并提示用户，返回是否可继续听书。
     */
    public static boolean checkEvaVideoState(Context context) {
        // Returns true only for the "complete" state. The progressState 2 shortcut returns false
        // and, like an empty stored state, skips the reset at the end, so the stored result stays
        // for a later call.
        boolean isGoOnRead = false;
        if (progressListener != null && progressState == 2) {
            progressListener.onProgressChanged(progressState, 0);
            progressListener = null;
            return false;
        }
        // The stored state defaults to "unclick". An unknown value matches no case, shows nothing
        // and returns false, but it is still reset.
        String wlanState = PreferenceManager.getDefaultSharedPreferences(
                NovelRuntime.getAppContext()).getString("novel_eva_video_state", "unclick");
        if (TextUtils.isEmpty(wlanState)) {
            return false;
        }

        String notice = null;
        switch (wlanState) {
            case "unclick":
                break;
            case "not_complete":
                notice = context.getString(R.string.novel_video_not_complete);
                break;
            case "complete":
                // The listener gets the current progressState and is then cleared, so reading
                // resumes only once even if this runs again before the state is reset.
                if (progressListener != null) {
                    progressListener.onProgressChanged(progressState, 0);
                    progressListener = null;
                }
                notice = "已看完视频，可继续听书";
                isGoOnRead = true;
                break;
            case "reward_not_complete":
                notice = context.getString(R.string.novel_no_ad_encourage_video_not_complete);
                break;
        }
        if (!TextUtils.isEmpty(notice)) {
            NoticeMaker.makeNotice(context, notice).show(false);
        }
        // Every path that reaches this point resets the stored state to "unclick", so each video
        // result is reported and acted on once.
        NovelPrefs.setEvaVideoState("unclick");
        return isGoOnRead;
    }


    /**
     * 处理激励视频的观看结果，完成时继续朗读本章。
     */
    public static void handleEvaVideoReward(Context context) {
        // Same shortcut as in checkEvaVideoState: with state 2 the listener fires and the stored
        // state is left untouched.
        if (progressListener != null && progressState == 2) {
            progressListener.onProgressChanged(progressState, 0);
            progressListener = null;
            return;
        }
        String wlanState = PreferenceManager.getDefaultSharedPreferences(
                NovelRuntime.getAppContext()).getString("novel_eva_video_state", "unclick");
        if (TextUtils.isEmpty(wlanState)) {
            return;
        }

        boolean goOnRead = false;
        String notice = null;
        switch (wlanState) {
            case "unclick":
                break;
            case "not_complete":
                notice = context.getString(R.string.novel_video_not_complete);
                break;
            // In the "complete" case the generic completion text is shown unless reading actually
            // resumes; in that case the resume message replaces it.
            case "complete":
                notice = context.getString(R.string.novel_video_complete);
                if (progressListener != null) {
                    progressListener.onProgressChanged(progressState, 0);
                    progressListener = null;
                    notice = "观看视频完成，开始朗读本章";
                } else {
                    // Without a listener, reading resumes only if the current chapter has a cached
                    // TTS entry with validSeconds > 0 and the stored reward expiry is still ahead.
                    // The default of -1 never passes.
                    TtsAudioEntity entity = ShelfCache.find(getCid());
                    if (entity != null && entity.validSeconds > 0 && System.currentTimeMillis() <
                            PrefStore.getInstance("NOVEL_SP_READER").prefs.getLong(
                                    "key_legal_tts_reward_play_expire_time", -1L)) {
                        goOnRead = true;
                        // new Handler() binds to the calling thread's Looper, so this must run on
                        // a thread that has one, normally the main thread. The stop runnable fires
                        // about one second later.
                        Handler handler = new Handler();
                        handler.postDelayed(new ReaderStopRunnable(), 1000L);
                    }
                    if (goOnRead) {
                        notice = "观看视频完成，开始朗读本章";
                    }
                }
                break;
            case "reward_not_complete":
                notice = context.getString(R.string.novel_no_ad_encourage_video_not_complete);
                break;
        }
        if (!TextUtils.isEmpty(notice)) {
            NoticeMaker.makeNotice(context, notice).show(false);
        }
        // Reset for every handled state, as in checkEvaVideoState, so the same result is not
        // replayed on the next return from the video.
        NovelPrefs.setEvaVideoState("unclick");
    }

    public static boolean isBookDirExists(long gid) {
        // False whenever external storage is not mounted, even if the directory exists.
        // hasBookDirectory checks a different NovelPaths directory without this mount test.
        if (NovelStorageState.isExternalStorageMounted()) {
            String path = NovelPaths.getStorageDir(gid);
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the book was downloaded in the per-chapter layout (offlinedata/GID, one file per
     * chapter, see DiffUtility.getChapterFilePath) rather than as one offline file.
     */
    public static boolean isNewFormat(long gid) {
        return new File(DiffUtility.getOfflineDataDir(gid)).isDirectory();
    }

    /** Whether the book was downloaded as one offline file (the old layout) that is still there. */
    public static boolean isOfflineBook(long gid) {
        String path = SearchBoxDownloadDao.getInstance().getFilePath(String.valueOf(gid));
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Whether a stored catalog must be replaced whole: its extra data names the account that saved
     * it (touchAndReturn, as the catalog's merge sets it), and that is not the one signed in.
     */
    public static boolean isReplaceable(String extraData, Context context) {
        return !TextUtils.isEmpty(extraData)
                && !TextUtils.equals(extraData, NovelShelfUtils.touchAndReturn(""));
    }

    /**
     * The text of one downloaded chapter file of the per-chapter layout. The file holds just that
     * chapter (DiffUtility cuts each chapter out of the range reply), so start, the chapter's
     * offset in the book's text, needs no seek. A paid (encrypted) chapter is decoded as the
     * old single-file layout's ranges are. Null when the file is missing or cannot be read.
     */
    public static String loadOfflineContent(String filePath, String start, boolean encrypted) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        java.io.RandomAccessFile in = null;
        try {
            in = new java.io.RandomAccessFile(file, "r");
            // The whole chapter file is read into one array sized from its length. readFully
            // throws an IOException, which becomes null, if the file ends early.
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            // An empty file yields "" rather than null, which keeps "exists but empty" apart from
            // "missing or unreadable".
            if (bytes.length == 0) {
                return "";
            }
            return encrypted ? decodeBytesToString(bytes) : new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            return null;
        } finally {
            CursorCloser.close(in);
        }
    }

    public static boolean hasSwitchAccount(String uid, Context context) {
        NovelShelfUtils.ensureUtilInit();
        String currentUid = null;
        // The result depends only on uid: null or "" gives false and any other text, such as
        // "123", gives true. context is not read.
        boolean ret = !((uid == null) || (uid.equals("")));

        if (DEBUG) {
            Log.d(TAG, "hasSwitchAccount"
                    + " currentUid " + currentUid
                    + " ,uid " + uid
                    + " ret " + ret);
        }

        return ret;
    }

    public static boolean checkChapterDownloaded(CatalogItem item) {
        // Chapter ids here have the form "first|second", split on a literal pipe, and exactly two
        // parts are required. "100|200" asks isChapterDownloaded("100","200"). "100", "1|2|3" and
        // "100|" all give false; for "100|", split drops the trailing empty part and leaves one
        // part.
        if (item == null || TextUtils.isEmpty(item.getChapterId())) {
            return false;
        }
        String[] cidArray = item.getChapterId().split("\\|");
        if (cidArray.length != 2) {
            return false;
        }
        return NovelDownloadDataManager.isChapterDownloaded(cidArray[0], cidArray[1]);
    }

    /**
     * Loads the protobuf catalog first, under its own read lock that is released again, then reads
     * the menu file under this key's read lock. The menu pack wins if its version is positive or
     * it has items; otherwise the protobuf pack is used when present, else the menu pack as
     * parsed, possibly null. A missing menu file returns the protobuf pack, while an exception
     * returns null even when that pack had loaded. updateCatalog calls this while holding the
     * write lock, which works because ReentrantReadWriteLock lets the writing thread also take the
     * read lock.
     */
    @SuppressWarnings("resource")
    public static ContentPack loadCatalogWithFallback(String formatedAuthor) {
        // load bpb cache first
        ContentPack oldPack = loadCatalogCache(formatedAuthor);
        ReentrantReadWriteLock.ReadLock readlock = null;
        try {
            File dir;
            synchronized (lockMonitor) {
                ReentrantReadWriteLock fileLock = fileLocks.get(formatedAuthor);
                if (fileLock == null) {
                    fileLock = new ReentrantReadWriteLock();
                    fileLocks.put(formatedAuthor, fileLock);
                }
                readlock = fileLock.readLock();
            }
            readlock.lock();
            dir = getMenuFile(formatedAuthor);
            if (!dir.exists()) {
                return oldPack;
            }
            ContentPack pack = ContentPack.fromFile(dir);
            if (pack != null) {
                if (pack.getVersion() > 0
                        || (pack.getItems() != null && pack.getItems().size() > 0)) {
                    return pack;
                }
            }
            if (oldPack != null) {
                return oldPack;
            }
            return pack;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (readlock != null) {
                readlock.unlock();
            }
        }
        return null;
    }

    public static ContentPack loadCatalogCache(String formatedAuthor) {
        // Reads the protobuf catalog under the key's read lock. A null parse result deletes the
        // file, and so does an empty item list or one whose first item has a limit of 0;
        // toContentPack turns that limit into the content end offset. Only a list whose first
        // limit is nonzero is converted and returned. IO errors return null and leave the file in
        // place.
        ReentrantReadWriteLock.ReadLock readlock = null;
        try {
            File dir;
            synchronized (lockMonitor) {
                ReentrantReadWriteLock fileLock = fileLocks.get(formatedAuthor);
                if (fileLock == null) {
                    fileLock = new ReentrantReadWriteLock();
                    fileLocks.put(formatedAuthor, fileLock);
                }
                readlock = fileLock.readLock();
            }
            readlock.lock();
            dir = getCatalogFile(formatedAuthor);
            if (!dir.exists()) {
                return null;
            }
            Profile profile;
            try (FileInputStream input = new FileInputStream(dir)) {
                profile = (Profile) ((ChapterStreamReader) Profile.PARSER).parseFrom(input);
            }
            if (profile == null) {
                dir.delete();
                return null;
            }
            List<Item> list = profile.items;
            if (list.size() > 0 && list.get(0).limit != 0) {
                return toContentPack(profile);
            }
            // delete bpc
            dir.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (readlock != null) {
                readlock.unlock();
            }
        }
        return null;
    }

    /**
     * 目录合并策略
     *
     * @param appendMod 0 服务端下发目录，覆盖本地目录
     *                  1 从本地缓存向后添加
     *                  2 从服务端下发目录，与本地目录合并
     */
    public static ContentPack mergeCatalog(ContentPack localPack, String appendCid, ContentPack remotePack, int appendMod, boolean lastCidDownloadFlag, boolean isUpdateAll,
                                           boolean isFromZero) {
        // A null return means updateCatalog writes nothing, so every rejecting path below returns
        // null. lastCatalogItem matters only in the restart branch of mode 1, and only after a
        // hit.
        CatalogItem lastCatalogItem = null;
        ContentPack newPack = null;
        List<CatalogItem> localList = null;
        // localList is set only for a non-empty local pack and is read only by mode 2; mode 1
        // reads localPack directly, so there localPack must not be null.
        if (localPack != null && localPack.getItems().size() > 0) {
            localList = localPack.getItems();
        }
        // remotePack itself must not be null; only its item list may be, and modes 0 and 2 reject
        // that.
        List<CatalogItem> remoteList = remotePack.getItems();

        // Mode 0 keeps no local data: the remote list goes straight to buildContentPack at the
        // end.
        if (appendMod == 0) {
            // Remote list should not be null
            if (remoteList == null) {
                return null;
            }
        } else if (appendMod == 1) {
            // 从本地缓存向后追加
            String updateTime = remotePack.getUpdateTime();
            if (DEBUG) {
                Log.d(TAG, "appendCatalogOrganized appendMod " + appendMod
                        + " lastCid " + appendCid
                        + " replace " + isFromZero
                        + " online " + lastCidDownloadFlag
                        + " stable " + isUpdateAll);
            }
            List<CatalogItem> itemList = localPack.getItems();
            // An empty local list in mode 1 returns null, so appending needs an existing catalog
            // to attach to.
            if (itemList != null && itemList.size() != 0) {
                ContentPack appendPack = new ContentPack();
                int localSize = itemList.size();
                // Restart branch: search backwards for appendCid, drop everything after it, and
                // let the remote items follow. Local [a,b,c,d] with appendCid b keeps [a,b], and
                // when b's type is 2 the version becomes 2 (idx + 1). If appendCid is not found,
                // idx ends at -1 and the whole local list is kept.
                if (isFromZero) {
                    int lastIndex = localSize - 1;
                    int idx;
                    for (idx = lastIndex; idx >= 0; idx--) {
                        lastCatalogItem = itemList.get(idx);
                        if (lastCatalogItem != null && TextUtils.equals(appendCid, lastCatalogItem.getChapterId())) {
                            break;
                        }
                    }
                    // Only the idx check proves a hit: after a full miss, lastCatalogItem still
                    // points at the first item.
                    if (idx >= 0 && lastCatalogItem != null) {
                        if (lastCatalogItem.getType() == 2) {
                            appendPack.setVersion(idx + 1);
                        }
                        for (; lastIndex > idx; lastIndex--) {
                            itemList.remove(lastIndex);
                        }
                    }
                    appendPack.setItems(itemList);
                    if (DEBUG) {
                        Log.d(TAG, "tracer addAllCatalogInfoList 1111 tempList size " + itemList.size());
                    }
                } else if (lastCidDownloadFlag) {
                    if (!TextUtils.equals(appendCid, itemList.get(localSize - 1).getChapterId())) {
                        return newPack;
                    }
                    appendPack.setItems(itemList);
                    if (DEBUG) {
                        Log.d(TAG, "tracer addAllCatalogInfoList 22222 itemList size " + itemList.size());
                    }
                    appendPack.setVersion(localPack.getVersion());
                } else {
                    // Here version counts the leading local items that are still valid, and the
                    // item at version - 1 must be appendCid. For example, five items with version
                    // 3 and appendCid equal to the third cid keep three items and drop two, and
                    // the version later becomes the new total size. A version beyond the list size
                    // returns null.
                    int version = localPack.getVersion();
                    if (version > localSize
                            || !TextUtils.equals(itemList.get(version - 1).getChapterId(), appendCid)) {
                        return newPack;
                    }
                    for (int j = localSize - 1; j >= version; j--) {
                        itemList.remove(j);
                    }
                    appendPack.setItems(itemList);
                    if (DEBUG) {
                        Log.d(TAG, "tracer addAllCatalogInfoList 3333 tempList size " + itemList.size());
                    }
                }
                // Remote items are appended after the kept local ones. itemList is the list
                // localPack.getItems() returned, and it is trimmed and extended directly rather
                // than copied.
                itemList.addAll(remoteList);
                appendPack.setItems(itemList);
                NovelRuntime.getAppContext();
                // extraData records the value NovelShelfUtils.touchAndReturn("") returns;
                // isReplaceable later compares a stored catalog's extra data with that same call.
                appendPack.setExtraData(NovelShelfUtils.touchAndReturn(""));
                appendPack.setUpdateAll(isUpdateAll);
                appendPack.setUpdateTime(updateTime);
                // Only the plain append, with neither flag set, sets the version to the full size.
                // The restart branch keeps the idx + 1 it may have set, and the download-flag
                // branch keeps the local version.
                if (!lastCidDownloadFlag && !isFromZero) {
                    appendPack.setVersion(itemList.size());
                }
                newPack = appendPack;
            }
            return newPack;
        } else {
            // Any mode other than 0, 1 and 2 returns null.
            if (appendMod != 2) {
                return newPack;
            }
            if (remoteList == null) {
                return null;
            }
            // Mode 2 builds on the remote list: local items only lend their offsets, and local
            // chapters that the remote list no longer holds are dropped.
            if (localList != null && localList.size() != 0) {
                if (DEBUG) {
                    Log.d(TAG, "mergeCatalog appendMod " + appendMod);
                }

                // Indexed by chapter id. With duplicate local ids the last one wins, and because a
                // match removes its entry, a cid repeated in the remote list borrows from at most
                // one local item.
                Map<String, CatalogItem> localMap = new HashMap<>();
                for (CatalogItem localItem : localList) {
                    localMap.put(localItem.getChapterId(), localItem);
                }

                for (CatalogItem remoteItem : remoteList) {
                    // keep the local offsets when the remote item has none
                    String chapterId = remoteItem.getChapterId();
                    CatalogItem localItem = localMap.remove(chapterId);
                    if (localItem == null) {
                        continue;
                    }
                    // Offsets are copied only when the local item has a real range (start >= 0,
                    // end > 0) and the remote item is 0..0. For example, local c1 at 0..1200 and
                    // remote c1 at 0..0 give remote c1 the range 0..1200 and type 2.
                    boolean bOffsetNotZero = (localItem.getContentOffsetStart() >= 0)
                            && (localItem.getContentOffsetEnd() > 0);
                    boolean bNeedUpdate = bOffsetNotZero &&
                            remoteItem.getContentOffsetStart() == 0
                            && remoteItem.getContentOffsetEnd() == 0;

                    // One exception: a chapter free locally ("1") that the remote marks "0" with
                    // book source "0" keeps the remote 0..0 range, so the old free offsets are not
                    // reused.
                    bNeedUpdate = (localItem.getFreeFlag().equals("1")
                            && remoteItem.getFreeFlag().equals("0") && TextUtils.equals(remoteItem
                            .getBookSource(), "0")) ? false : bNeedUpdate;

                    if (bNeedUpdate) {
                        if (DEBUG) {
                            Log.d(TAG, "update item [ cid = " + localItem.getChapterId() + " , offsetStart = " +
                                    localItem.getContentOffsetStart()
                                    + " , offsetEnd = " + localItem.getContentOffsetEnd() + "]");
                        }
                        remoteItem.setContentOffsetStart(localItem.getContentOffsetStart());
                        remoteItem.setContentOffsetEnd(localItem.getContentOffsetEnd());
                        remoteItem.setType(2);
                    }
                }
            }
        }
        // Modes 0 and 2 end here; mode 1 has already returned above.
        newPack = buildContentPack(remoteList, lastCidDownloadFlag, isUpdateAll, isFromZero, remotePack.getUpdateTime());
        return newPack;
    }

    /**
     * Wraps a merged list as a pack stamped with the touchAndReturn("") value as extra data, plus
     * the update-all flag and update time. The version is set to the item count only when neither
     * flag is set; otherwise it stays at ContentPack's default.
     */
    public static ContentPack buildContentPack(List<CatalogItem> itemList, boolean lastCidDownloadFlag, boolean isUpdateAll, boolean isFromZero, String updateTime) {
        ContentPack newPack = new ContentPack();
        newPack.setItems(itemList);
        NovelRuntime.getAppContext();
        newPack.setExtraData(NovelShelfUtils.touchAndReturn(""));
        newPack.setUpdateAll(isUpdateAll);
        newPack.setUpdateTime(updateTime);
        if (!lastCidDownloadFlag && !isFromZero) {
            newPack.setVersion(newPack.getItems().size());
        }
        return newPack;
    }

    /**
     * Read, merge and write run under one write lock, so no other reader or writer of this key
     * sees the catalog between the load and the rewrite. The merged result goes to the text menu
     * file, not the protobuf file, and fromFirstCid is passed as mergeCatalog's
     * lastCidDownloadFlag. True means a non-empty pack was handed to writeCatalogFile, which
     * handles its own IO errors; false covers a null or empty merge and any exception.
     */
    public static boolean updateCatalog(String formatedAuthor, String currentCid,
                                        String appendCid, ContentPack remotePack, int appendMod, boolean fromFirstCid, boolean isUpdateAll,
                                        boolean isFromZero) {
        ReentrantReadWriteLock.WriteLock writeLock = null;
        try {
            synchronized (lockMonitor) {
                ReentrantReadWriteLock fileLock = fileLocks.get(formatedAuthor);
                if (fileLock == null) {
                    fileLock = new ReentrantReadWriteLock();
                    fileLocks.put(formatedAuthor, fileLock);
                }
                writeLock = fileLock.writeLock();
            }
            writeLock.lock();
            ContentPack oldPack = loadCatalogWithFallback(formatedAuthor);
            ContentPack newPack = mergeCatalog(oldPack, appendCid, remotePack,
                    appendMod, fromFirstCid, isUpdateAll, isFromZero);
            if (newPack != null && newPack.getItems() != null
                    && newPack.getItems().size() != 0) {
                writeCatalogFile(newPack, formatedAuthor);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writeLock != null) {
                writeLock.unlock();
            }
        }
        return false;
    }


    /**
     * 删除 chapterId 之后的目录项
     *
     * @param formatedAuthor
     * @param chapterId
     * @return
     */
    public static boolean trimCatalogAfter(String formatedAuthor,
                                           String chapterId) {
        // Works on the protobuf catalog, not the menu file. An empty chapterId deletes the file; a
        // missing item list or a chapterId that is not found leaves it as is; all three cases
        // return true. Otherwise the items after the match are removed and the file is rewritten,
        // so keys [a,b,c,d] trimmed after b leave [a,b]. A missing file throws and returns false.
        ReentrantReadWriteLock.WriteLock writeLock = null;
        try {
            synchronized (lockMonitor) {
                ReentrantReadWriteLock fileLock = fileLocks.get(formatedAuthor);
                if (fileLock == null) {
                    fileLock = new ReentrantReadWriteLock();
                    fileLocks.put(formatedAuthor, fileLock);
                }
                writeLock = fileLock.writeLock();
            }
            writeLock.lock();
            // no chapterId: drop the whole catalog file
            if (TextUtils.isEmpty(chapterId)) {
                File dir = getCatalogFile(formatedAuthor);
                if (dir.exists()) {
                    dir.delete();
                }
                return true;
            }
            FileInputStream input = new FileInputStream(getCatalogFile(formatedAuthor));
            Profile profile = Profile.parseFrom(input);


            List<Item> profileItemList = profile.items;
            if (profileItemList == null) {
                return true;
            }
            int totalCount = profileItemList.size();
            int counter = 0;
            for (counter = 0; counter < totalCount; counter++) {
                Item profileItem = profileItemList.get(counter);
                if (TextUtils.equals(profileItem.getKey(), chapterId)) {
                    break;
                }
            }
            if (counter == totalCount) {
                return true;
            }
            for (int i = totalCount - 1; i > counter; i--) {
                profileItemList.remove(i);
            }
            profile.writeTo(new FileOutputStream(getCatalogFile(formatedAuthor)));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writeLock != null) {
                writeLock.unlock();
            }
        }
        return false;
    }


    /**
     * Writes the menu file as text and replaces any old content. The first line holds eight
     * ';'-separated pack fields starting with the key, and each chapter adds a line of twelve
     * fields in the order below. Null values are written as the text "null", which parseSource
     * turns back into null. No lock is taken here; updateCatalog and saveCatalogWithLock call this
     * while holding the key's write lock. IO errors are logged and swallowed.
     */
    public static void writeCatalogFile(ContentPack pack, String formatedAuthor) {
        FileOutputStream fouts = null;
        try {
            fouts = new FileOutputStream(getMenuFile(formatedAuthor));
            StringBuilder result = new StringBuilder();
            result.append(formatedAuthor);
            result.append(";");
            result.append(pack.getSourceUrl());
            result.append(";");
            result.append(pack.getVersion());
            result.append(";");
            result.append(pack.getFileName());
            result.append(";");
            result.append(pack.getOptimize());
            result.append(";");
            result.append(pack.getFree());
            result.append(";");
            result.append(pack.getExtraData());
            result.append(";");
            result.append(pack.getUpdateTime());
            for (CatalogItem item : pack.getItems()) {
                result.append(System.getProperty("line.separator"));
                result.append(item.getChapterId());
                result.append(";");
                result.append(item.getTitle());
                result.append(";");
                result.append(item.getContentOffsetStart());
                result.append(";");
                result.append(item.getContentOffsetEnd());
                result.append(";");
                result.append(item.getFreeFlag());
                result.append(";");
                result.append(item.getDisplayTitle());
                result.append(";");
                result.append(item.getBookSource());
                result.append(";");
                result.append(item.getUpdateTime());
                result.append(";");
                result.append(item.getChapterUrl());
                result.append(";");
                result.append(item.getPublicStatus());
                result.append(";");
                result.append(item.getType());
                result.append(";");
                result.append(item.getChapterIndex()); // chapterIndex
            }
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            fouts.write(result.toString().getBytes());
            fouts.flush();
        } catch (FileNotFoundException e) {
            if (DEBUG) {
                Log.e(TAG, "error message : " + e.getMessage());
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (DEBUG) {
                Log.e(TAG, "error message : " + e.getMessage());
            }
            e.printStackTrace();
        } finally {
            // close stream
            if (fouts != null) {
                try {
                    fouts.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean saveCatalogWithLock(ContentPack pack,
                                              String formatedAuthor) {
        // A null pack or an empty key is refused without touching the file. Because
        // writeCatalogFile catches its own IO errors, any other false comes from a runtime
        // exception, such as a pack whose item list is null.
        if ((pack == null) || (formatedAuthor == null)
                || formatedAuthor.equals("")) {
            return false;
        }
        ReentrantReadWriteLock.WriteLock writeLock = null;
        try {
            synchronized (lockMonitor) {
                ReentrantReadWriteLock fileLock = fileLocks.get(formatedAuthor);
                if (fileLock == null) {
                    fileLock = new ReentrantReadWriteLock();
                    fileLocks.put(formatedAuthor, fileLock);
                }
                writeLock = fileLock.writeLock();
            }
            writeLock.lock();
            writeCatalogFile(pack, formatedAuthor);
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(TAG, "error message : " + e.getMessage());
            }
            e.printStackTrace();
            return false;
        } finally {
            if (writeLock != null) {
                writeLock.unlock();
            }
        }
        return true;
    }


    public static String getCid() {
        // The current chapter id as ReaderManager's "cid" setting; handleEvaVideoReward uses it to
        // look up the cached TTS entry.
        ReaderManager readerManager = ReaderManager.getInstance(NovelRuntime.getAppContext());
        return readerManager.getSetting("cid");
    }

    public static long getCurrentGid() {
        // -1 stands for "no book", returned when ReadFlowManager has no instance; getCurrentBookId
        // turns this value into text.
        ReadFlowManager instance = ReadFlowManager.getInstance();
        if (instance != null) {
            return instance.gid;
        }
        return -1L;
    }

    /**
     * When the shelf last changed the book: the later of its update and operation times, as the
     * update check takes it; 0 for a book not on the shelf.
     */
    public static long buildTimestamp(long gid) {
        BookRecord bookRecord = SearchBoxDownloadDao.getInstance().getBookByGid(String.valueOf(gid));
        if (bookRecord == null) {
            return 0L;
        }
        return Math.max(bookRecord.updateTime, bookRecord.operateTime);
    }

    public static String getReadCid(long gid) {
        BaseBookInfo bookInfo = null;
        // readPosition holds a prefix, '_' and the chapter id, and the text after the first '_' is
        // returned: "12_3456" gives "3456" and "12_" gives "". Without '_', indexOf gives -1, so
        // the index is 0 and the whole string comes back. A record that is not a BookInfo, or no
        // record, gives "".
        BookRecord bookRecord = SearchBoxDownloadDao.getInstance().getBookByGid(String.valueOf(gid));
        if (!(bookRecord instanceof BookInfo)) {
            return "";
        }
        bookInfo = (BookInfo) bookRecord;
        String cid = "";
        if (bookInfo != null) {
            String readPos = bookInfo.readPosition;
            if (!TextUtils.isEmpty(readPos)) {
                int index = readPos.indexOf("_") + 1;
                if (index >= 0 && index < readPos.length()) {
                    cid = readPos.substring(index);
                }
            }
        }
        return cid;
    }

    public static void saveUserName(Context context, String userName) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null name leaves any stored name alone, though the editor is still applied;
        // getUserName returns null until a name is saved.
        if (userName != null) {
            editor.putString("key_novel_user_name", userName);
        }
        editor.apply();
    }

    public static String getUserName(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return sharedPreferences.getString("key_novel_user_name", null);
    }

    public static void saveGuideShown(Context context, String prefKey, boolean guideShown) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference holds a JSON array of {"account", "showguide"} objects, one per account.
        // Only an existing entry for the current account is updated and none is added, so
        // addAccountGuide must have run first, and an empty preference writes nothing. An entry
        // without "account" throws, and then nothing is written at all.
        String strGuideInfo = sharedPreferences.getString(prefKey, "");
        String currentUid = NovelShelfUtils.touchAndReturn(null);
        JSONArray jsonArray = new JSONArray();
        try {
            if (!TextUtils.isEmpty(strGuideInfo)) {
                JSONArray jsonArrayFromCache = new JSONArray(strGuideInfo);
                for (int i = 0; i < jsonArrayFromCache.length(); i++) {
                    JSONObject jsonObject = jsonArrayFromCache.getJSONObject(i);
                    String userId = jsonObject.getString("account");
                    if (TextUtils.equals(currentUid, userId)) {
                        jsonObject.put("showguide", guideShown);
                    }
                    jsonArray.put(jsonObject);
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(prefKey, jsonArray.toString());
                editor.apply();
            }
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
    }

    public static boolean isGuideShown(Context context, String prefKey) {
        // True only when the current account has an entry whose "showguide" is true. No
        // preference, no entry or a parse error all give false.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String strGuideInfo = sharedPreferences.getString(prefKey, "");
        if (!TextUtils.isEmpty(strGuideInfo)) {
            String currentUid = NovelShelfUtils.touchAndReturn(null);
            try {
                JSONArray jsonArray = new JSONArray(strGuideInfo);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String userId = object.getString("account");
                    if (TextUtils.equals(currentUid, userId)) {
                        return object.getBoolean("showguide");
                    }
                }
            } catch (Throwable exception) {
                if (DEBUG) {
                    exception.printStackTrace();
                }
            }
        }
        return false;
    }

    public static void addAccountGuide(Context context, String prefKey) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Appends {"account": current id, "showguide": false} unless an entry for that id exists,
        // keeping all other entries, so repeated calls do not duplicate it. Stored text that does
        // not parse throws, and nothing is written.
        String strGuideInfo = sharedPreferences.getString(prefKey, "");
        String currentUid = NovelShelfUtils.touchAndReturn(null);
        JSONArray jsonArray = new JSONArray();
        try {
            boolean accountExist = false;
            if (!TextUtils.isEmpty(strGuideInfo)) {
                JSONArray jsonArrayFromCache = new JSONArray(strGuideInfo);
                for (int i = 0; i < jsonArrayFromCache.length(); i++) {
                    JSONObject jsonObject = jsonArrayFromCache.getJSONObject(i);
                    String userId = jsonObject.getString("account");
                    if (TextUtils.equals(currentUid, userId)) {
                        accountExist = true;
                    }
                    jsonArray.put(jsonObject);
                }
            }
            if (!accountExist) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("account", currentUid);
                jsonObject.put("showguide", false);
                jsonArray.put(jsonObject);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(prefKey, jsonArray.toString());
            editor.apply();
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
    }

    public static String getAccountStatus(Context context, String prefValue) {
        // Reads a status from the caller's JSON array of {"account","status"} entries. "" when
        // BlinkBootstrap is not ready, no account id is available, or the text does not parse; "0"
        // when the text is empty or holds no entry for this id. Example:
        // [{"account":"u1","status":"1"}] gives "1" for u1 and "0" for u2.
        if (!BlinkBootstrap.isReady(context)) {
            return "";
        }
        String currentUid = NovelShelfUtils.touchAndReturn(null);
        if (TextUtils.isEmpty(currentUid)) {
            return "";
        }
        if (TextUtils.isEmpty(prefValue)) {
            return "0";//default status
        } else {
            try {
                JSONArray jsonArray = new JSONArray(prefValue);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String userId = object.getString("account");
                    if (TextUtils.equals(currentUid, userId)) {
                        return object.getString("status");
                    }
                }
            } catch (JSONException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
                return "";
            }
        }
        return "0";
    }

    public static String updateAccountStatus(Context context, String prefValue, String status) {
        // Returns the updated JSON text and stores nothing, so the caller must persist it. The
        // current id's entry gets the new status, or a new entry is appended. Not ready or no id
        // returns prefValue unchanged, and a parse error returns "". Example: "" with id u1 and
        // status "1" gives [{"account":"u1","status":"1"}].
        if (!BlinkBootstrap.isReady(context)) {
            return prefValue;
        }
        String currentUid = NovelShelfUtils.touchAndReturn(null);
        if (TextUtils.isEmpty(currentUid)) {
            return prefValue;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            boolean accountExist = false;
            if (!TextUtils.isEmpty(prefValue)) {
                JSONArray jsonArrayFromCache = new JSONArray(prefValue);
                for (int i = 0; i < jsonArrayFromCache.length(); i++) {
                    JSONObject object = jsonArrayFromCache.getJSONObject(i);
                    String userId = object.getString("account");
                    if (TextUtils.equals(currentUid, userId)) {
                        accountExist = true;
                        object.put("status", status);
                    }
                    jsonArray.put(object);
                }
            }
            if (!accountExist) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("account", currentUid);
                jsonObject.put("status", status);
                jsonArray.put(jsonObject);
            }
            return jsonArray.toString();
        } catch (JSONException exception) {
            if (DEBUG) {
                exception.printStackTrace();
            }
        }
        return "";
    }

    public static int getFontLevel() {
        // -1 only when the preferences object is null; an unset level reads as 0. saveFontLevel
        // writes the same key in the same "sp_novel" file.
        SharedPreferences sharedPreferences = NovelRuntime.getAppContext()
                .getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return -1;
        }
        return sharedPreferences.getInt("sp_font_level", 0);
    }

    public static void saveFontLevel(int fontLevel) {
        SharedPreferences sharedPreferences = NovelRuntime.getAppContext()
                .getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                edit.putInt("sp_font_level", fontLevel);
                edit.apply();
            }
        }
    }

    public static String decodeBytesToString(byte[] book) {
        // Passes the bytes to NativeBds.dae with a fixed label and reads the result as UTF-8. Null
        // input and any failure in the native call both give "" rather than null, so callers
        // cannot tell a failed decode from empty text.
        String content = "";
        if (book == null) {
            return content;
        }
        try {
            byte[] bds = NativeBds.dae("novel_", book);
            content = new String(bds, StandardCharsets.UTF_8);
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return content;
    }

    public static String hexDecode(String content) {
        // Treats content as hex text, turns it into bytes and decodes those. If hexToBytes returns
        // null or anything throws, the input comes back unchanged, so text that is not hex passes
        // through as is; empty input gives "".
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] nc = NovelCommonUtils.hexToBytes(content.toCharArray());
            if (nc == null) {
                return content;
            }
            return decodeBytesToString(nc);
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            return content;
        }
    }

    public static ChapterStyle rebuildChapterStyle(ChapterStyle chapterStyle, ChapterInfo chapterInfo) {
        // Only the old style's bookId carries over; everything else is rebuilt from chapterInfo.
        return buildChapterStyle(chapterStyle.bookId, chapterInfo);
    }

    public static ChapterStyle buildChapterStyle(String bookId, ChapterInfo chapterInfo) {
        String chapterTitle = chapterInfo.getTitle();
        String chapterContent = chapterInfo.getContent();
        // Trimming, hex decoding and the trailing CRLF apply only when the title is non-blank and
        // the content non-empty; otherwise the raw title and content are kept. "\r\n" is appended
        // only when the decoded text does not already end with it.
        if (!TextUtils.isEmpty(chapterTitle) && !TextUtils.isEmpty(chapterTitle.trim()) && !TextUtils.isEmpty(chapterContent)) {
            chapterTitle = chapterTitle.trim();
            chapterContent = hexDecode(chapterContent);
            if (!chapterContent.endsWith("\r\n")) {
                chapterContent = Logger.appendSuffix(chapterContent, "\r\n");
            }
        }
        // The status is JSON such as {"use_native_cache":false,"cid":"...","status_code":"0"},
        // with the status code as a string; a JSONException leaves it "".
        String status = null;
        try {
            JSONObject object = new JSONObject();
            object.put("use_native_cache", false);
            object.put("cid", chapterInfo.getCid());
            object.put("status_code", String.valueOf(chapterInfo.getStatus()));
            status = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            if (status == null) {
                status = "";
            }
        }
        ChapterStyle chapterStyle = new ChapterStyle(chapterInfo.getCid(), chapterTitle, chapterContent, status, chapterInfo.getStatus(), chapterInfo.getBookStatus());
        chapterStyle.bookId = bookId;
        // Optional fields are set only when non-empty, so empty values never overwrite what the
        // ChapterStyle constructor set. A text link needs non-empty text.
        if (!TextUtils.isEmpty(chapterInfo.getLabel())) {
            chapterStyle.label = chapterInfo.getLabel();
        }
        if (!TextUtils.isEmpty(chapterInfo.getCoverUrl())) {
            chapterStyle.coverUrl = chapterInfo.getCoverUrl();
        }
        if (!TextUtils.isEmpty(chapterInfo.getCoverUrl())) {
            chapterStyle.coverUrl = chapterInfo.getCoverUrl();
        }
        if (!TextUtils.isEmpty(chapterInfo.getExtraInfo())) {
            chapterStyle.extraInfo = chapterInfo.getExtraInfo();
        }
        ChapterInfo.TextLink textLink = chapterInfo.getTextLink();
        if (textLink != null && !TextUtils.isEmpty(textLink.text)) {
            chapterStyle.textLink = new StringQuad(textLink.text, textLink.pic, textLink.androidUrl, textLink.picNight);
        }
        return chapterStyle;
    }

    public static String formatFreeTime(String freeHint, long freeEndTime) {
        // minutesOneHour holds 60,000 ms, so diffTime / minutesOneHour counts whole minutes left,
        // and one minute or less gives null. Under 60 minutes the text is hint + minutes; under 24
        // hours it is hint + hours, with the minutes added through Logger.joinValue; otherwise it
        // is days, hours and minutes. Example: 1565 minutes give 26 hours and 5 minutes, which
        // becomes 1 day, 2 hours, 5 minutes.
        Context context = NovelRuntime.getAppContext();
        long minutesOneHour = 60 * 1000;

        long diffTime = freeEndTime - System.currentTimeMillis();
        if (diffTime <= minutesOneHour) {
            return null;
        }
        StringBuilder freeInfo = new StringBuilder();
        long longMinutes = diffTime / minutesOneHour;
        String minutes = context.getResources().getString(R.string.novel_temp_free_minute);
        if (longMinutes < 60) {
            return freeInfo.append(freeHint).append(longMinutes).append(minutes).toString();
        }
        long longHours = longMinutes / 60;
        longMinutes = longMinutes - longHours * 60;
        String hours = context.getResources().getString(R.string.novel_temp_free_hour);

        if (longHours < 24) {
            return Logger.joinValue(freeInfo.append(freeHint).append(longHours).append(hours), longMinutes, minutes);
        }

        long longDays = longHours / 24;
        String days = context.getResources().getString(R.string.novel_temp_free_day);
        return freeInfo.append(freeHint)
                .append(longDays).append(days)
                .append(longHours - longDays * 24).append(hours)
                .append(longMinutes).append(minutes)
                .toString();
    }

    public static void showPayDialog(final Activity activity, int msgId, final String cid, final String payTitle, final String payFrom) {
        // Cancel goes to ReaderDialogDismissListener with the pay source, and confirm goes to
        // PayDialogClickListener with the chapter, title and source; msgId picks the message text.
        new BoxAlertDialog.Builder(activity)
                .setNegativeButton("取消", new ReaderDialogDismissListener(payFrom, activity))
                .setPositiveButton(R.string.pay_dialog_positive_button_text, new PayDialogClickListener(activity, cid, payTitle, payFrom))
                .setTitle(R.string.pay_dialog_title).setMessage(msgId)
                .buildAndShowLegacy(true);
    }

    public static String buildEncodedParams(String gid, String cid, String source, String extra, String webData, String autoBuy) {
        // A null cid becomes "" so the cid key is always present; other null values are left out,
        // because JSONObject.put drops a key whose value is null. The one-argument
        // URLEncoder.encode then encodes the JSON with the platform default charset.
        cid = cid == null ? "" : cid;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", gid);
            jsonObject.put("source", source);
            jsonObject.put("extra", extra);
            jsonObject.put("cid", cid);
            jsonObject.put("webdata", webData);
            jsonObject.put("autobuy", autoBuy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return URLEncoder.encode(jsonObject.toString());
    }

    public static String buildStatJson(String param1, String param2, String param3) {
        // Builds {"page","type","name"} from the three arguments in that order; a null argument
        // drops its key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", param1);
            jsonObject.put("type", param2);
            jsonObject.put("name", param3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static Intent buildDiscoveryIntent(Context context, HashMap<String, String> params) {
        // Removes each key it reads from the caller's map, so the map comes back without them.
        // pagetype "0", "1" and "3" pick the second, detail and special page; any other pagetype,
        // or a missing url, gives null. key_need_params is true only for an exact "" value, so a
        // missing needParams counts as false. Non-activity contexts get FLAG_ACTIVITY_NEW_TASK.
        if (params != null && params.size() > 0) {
            String url = params.remove("url");
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            String method = params.remove("method");
            String args = params.remove("args");
            String title = params.remove("title");
            String needParams = params.remove("needParams");
            String pageType = params.remove("pagetype");
            Intent intent;
            if (TextUtils.equals(pageType, "0")) {
                intent = new Intent(context, DiscoveryNovelSecondActivity.class);
            } else if (TextUtils.equals(pageType, "1")) {
                intent = new Intent(context, DiscoveryNovelDetailActivity.class);
            } else {
                if (!TextUtils.equals(pageType, "3")) {
                    return null;
                }
                intent = new Intent(context, DiscoveryNovelSpecialActivity.class);
            }
            intent.putExtra("key_request_url", url);
            intent.putExtra("key_request_method", method);
            intent.putExtra("key_request_postdata", args);
            intent.putExtra("key_novel_title", title);
            intent.putExtra("key_need_params", TextUtils.equals(needParams, ""));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
        return null;
    }

    public static void openNovelSecondPage(Context context, String url, String args) {
        // url and args are joined with no separator, so args must carry its own "?" or "&", as
        // openReadHistories does.
        Intent intent = new Intent();
        intent.setClass(context, DiscoveryNovelSecondActivity.class);
        intent.putExtra("key_request_url", url + args);
        intent.putExtra("key_request_method", "get");
        intent.putExtra("key_need_params", true);
        NetworkUtils.startActivitySafe(context, intent);
    }

    public static void openObnoVik(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK is always added, so any context, including the application one,
        // can start the page.
        Intent intent = new Intent();
        intent.setClass(context, NovelObnoVikActivity.class);
        intent.putExtra("bdsb_light_start_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NetworkUtils.startActivitySafe(context, intent);
    }

    public static ContentPack toContentPack(Profile profile) {
        // Profile string fields may still hold undecoded BaseListener values. Each one is read
        // with toStringUtf8 and written back as a String only when it is valid UTF-8, so a later
        // read skips decoding. Mapping: name to packageName, value to sourceUrl, count to version,
        // description to fileName, enabled to updateAll, level to free, category to extraData,
        // code to updateTime.
        if (profile == null) {
            return null;
        }
        ContentPack pack = new ContentPack();
        // string fields may still hold undecoded lazy values
        Object nameRef = profile.name;
        String packageName;
        if (nameRef instanceof String) {
            packageName = (String) nameRef;
        } else {
            BaseListener value = (BaseListener) nameRef;
            packageName = value.toStringUtf8();
            if (value.isValidUtf8()) {
                profile.name = packageName;
            }
        }
        pack.setPackageName(packageName);
        Object labelRef = profile.value;
        String sourceUrl;
        if (labelRef instanceof String) {
            sourceUrl = (String) labelRef;
        } else {
            BaseListener value = (BaseListener) labelRef;
            sourceUrl = value.toStringUtf8();
            if (value.isValidUtf8()) {
                profile.value = sourceUrl;
            }
        }
        pack.setSourceUrl(sourceUrl);
        pack.setVersion(profile.count);
        Object descriptionRef = profile.description;
        String fileName;
        if (descriptionRef instanceof String) {
            fileName = (String) descriptionRef;
        } else {
            BaseListener value = (BaseListener) descriptionRef;
            fileName = value.toStringUtf8();
            if (value.isValidUtf8()) {
                profile.description = fileName;
            }
        }
        pack.setFileName(fileName);
        pack.setUpdateAll(profile.enabled);
        pack.setFree(String.valueOf(profile.level));
        Object categoryRef = profile.category;
        String extraData;
        if (categoryRef instanceof String) {
            extraData = (String) categoryRef;
        } else {
            BaseListener value = (BaseListener) categoryRef;
            extraData = value.toStringUtf8();
            if (value.isValidUtf8()) {
                profile.category = extraData;
            }
        }
        pack.setExtraData(extraData);
        Object codeRef = profile.code;
        String updateTime;
        if (codeRef instanceof String) {
            updateTime = (String) codeRef;
        } else {
            BaseListener value = (BaseListener) codeRef;
            updateTime = value.toStringUtf8();
            if (value.isValidUtf8()) {
                profile.code = updateTime;
            }
        }
        pack.setUpdateTime(updateTime);
        List<CatalogItem> catalogItems = new LinkedList<>();
        // Per item: key to cid, address to title, offset and limit to the content start and end,
        // version to freeFlag, extra to chapterUrl and path to encrypt, plus timestamp, priority,
        // note and size.
        for (Item item : profile.items) {
            CatalogItem catalogItem = new CatalogItem();
            catalogItem.setCid(item.getKey());
            Object addressRef = item.address;
            String title;
            if (addressRef instanceof String) {
                title = (String) addressRef;
            } else {
                BaseListener value = (BaseListener) addressRef;
                title = value.toStringUtf8();
                if (value.isValidUtf8()) {
                    item.address = title;
                }
            }
            catalogItem.setTitle(title);
            catalogItem.setContentOffsetStart(item.offset);
            catalogItem.setContentOffsetEnd(item.limit);
            Object versionRef = item.version;
            String freeFlag;
            if (versionRef instanceof String) {
                freeFlag = (String) versionRef;
            } else {
                BaseListener value = (BaseListener) versionRef;
                freeFlag = value.toStringUtf8();
                if (value.isValidUtf8()) {
                    item.version = freeFlag;
                }
            }
            catalogItem.setFreeFlag(freeFlag);
            catalogItem.setUpdateTime(item.timestamp);
            catalogItem.setPriority(item.priority);
            Object extraRef = item.extra;
            String chapterUrl;
            if (extraRef instanceof String) {
                chapterUrl = (String) extraRef;
            } else {
                BaseListener value = (BaseListener) extraRef;
                chapterUrl = value.toStringUtf8();
                if (value.isValidUtf8()) {
                    item.extra = chapterUrl;
                }
            }
            catalogItem.setChapterUrl(chapterUrl);
            Object pathRef = item.path;
            String encrypt;
            if (pathRef instanceof String) {
                encrypt = (String) pathRef;
            } else {
                BaseListener value = (BaseListener) pathRef;
                encrypt = value.toStringUtf8();
                if (value.isValidUtf8()) {
                    item.path = encrypt;
                }
            }
            catalogItem.setEncrypt(encrypt);
            Object noteRef = item.note;
            String note;
            if (noteRef instanceof String) {
                note = (String) noteRef;
            } else {
                BaseListener value = (BaseListener) noteRef;
                note = value.toStringUtf8();
                if (value.isValidUtf8()) {
                    item.note = note;
                }
            }
            catalogItem.setNote(note);
            catalogItem.setSize(item.size);
            catalogItems.add(catalogItem);
        }
        pack.setItems(catalogItems);
        // The pack title is the last chapter's id, the same value toItemContainer stores as the
        // container tag.
        if (catalogItems.size() > 0) {
            pack.setTitle(catalogItems.get(catalogItems.size() - 1).getChapterId());
        }
        return pack;
    }

    public static String getNovelUid() {
        // This and getAnonymousUid both return NovelShelfUtils.touchAndReturn, called with "" here
        // and with "anonymous" there.
        NovelRuntime.getAppContext();
        return NovelShelfUtils.touchAndReturn("");
    }

    /** This account's auto-buy status in a shelf row's autobuy array (getAccountStatus). */
    public static String getLocalBookPath(Context context, String autoBuy) {
        return getAccountStatus(context, autoBuy);
    }

    /**
     * The autobuy json of a shelf row with this account's status set to state ("0" off): the
     * per-account array that updateAccountStatus keeps, which the read flow's durations share.
     */
    public static String resolvePath(Context context, String autoBuy, String state) {
        return updateAccountStatus(context, autoBuy, state);
    }

    /** Stores the book's auto-buy switch under its gid. */
    public static void updateFlag(Context context, String gid, boolean on) {
        context.getSharedPreferences("novel_auto_buy", 0).edit().putBoolean(gid, on).apply();
    }

    /** Records that the book was bought, so its stored auto-buy mode is read from now on. */
    public static void setPaidBefore(Context context, String gid) {
        updateFlag(context, gid, true);
    }

    /** Whether a purchase of the book was recorded (setPaidBefore) and not cleared (updateFlag). */
    public static boolean hasPaidBefore(Context context, String gid) {
        return context.getSharedPreferences("novel_auto_buy", 0).getBoolean(gid, false);
    }

    public static String getAnonymousUid() {
        NovelRuntime.getAppContext();
        return NovelShelfUtils.touchAndReturn("anonymous");
    }

    public static boolean isPortrait() {
        return NovelRuntime.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void addToShelfBus(BookInfo bookInfo, String showToast) {
        // Wraps the book and the toast flag in a ShelfWrapper and posts it on the shelf bus.
        NovelShelfUtil.registerBus(new ShelfWrapper(bookInfo, showToast));
    }

    public static String getJsonValue(String optString, String desc) {
        // "" for an empty argument, invalid JSON or a missing key, since getString throws for
        // absent names.
        String jsonValue = "";
        if (TextUtils.isEmpty(optString) || TextUtils.isEmpty(desc)) {
            return jsonValue;
        }
        try {
            jsonValue = new JSONObject(optString).getString(desc);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return jsonValue;
    }

    /**
     * Whether this build runs the lite reader (the pay page as a row of the page list): the
     * build's "key_novel_lite_version" setting, off when unset.
     */
    public static boolean isLiteVersion() {
        return new PrefsStore("").getBoolean("key_novel_lite_version", false);
    }

    /**
     * A chapter's source as the offline catalog file stores it; the file writes a missing source
     * as "null", which reads back as null.
     */
    public static String parseSource(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return null;
        }
        return value;
    }

    public static long parseLongSafely(String value) {
        // -1 stands for "no number": empty, non-numeric or out-of-range text. The input "-1" also
        // returns -1, so callers cannot tell the two apart. parseIntSafely works the same way for
        // int, where "3000000000" overflows and gives -1.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.valueOf(value);
            } catch (NumberFormatException e) {
                NovelLog.logStackTrace(TAG);
            }
        }
        return -1L;
    }

    public static int parseIntSafely(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
                NovelLog.logStackTrace(TAG);
            }
        }
        return -1;
    }

    public static ItemContainer toItemContainer(ContentPack pack) {
        // A null pack or an empty item list gives null, and getItems() itself must not be null.
        // Each catalog item becomes a BookItem whose extra JSON carries {"sourceUrl": source} and
        // whose ShareData holds the id, offsets, public status, URL and update time as text. The
        // elapsed time is reported to ReaderStats, and the container tag is the last chapter id.
        long startTime = System.currentTimeMillis();
        if (pack == null || pack.getItems().size() == 0) {
            return null;
        }

        if (DEBUG) {
            Log.d("ReaderStart", "transferCatalog FileCatalogInfo START --->");
        }
        List<CatalogItem> itemList = pack.getItems();
        String gid = pack.getPackageName();
        ItemContainer fileContainer = new ItemContainer(gid, pack.getOptimize(), null);
        fileContainer.count = pack.getVersion();
        for (CatalogItem catalogItem : itemList) {
            JSONObject jsonExtra = new JSONObject();
            try {
                jsonExtra.put("sourceUrl", catalogItem.getSource());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BookItem bookItem = new BookItem(
                    catalogItem.getChapterId(),
                    catalogItem.getTitle(),
                    jsonExtra.toString());
            ShareData data = new ShareData(catalogItem.getChapterId(),
                    String.valueOf(catalogItem.getContentOffsetStart()),
                    String.valueOf(catalogItem.getContentOffsetEnd()),
                    String.valueOf(catalogItem.getPublicStatus()),
                    catalogItem.getChapterUrl(),
                    String.valueOf(catalogItem.getUpdateTime()), null);
            bookItem.shareData = data;
            // Fields cross over under different names: freeFlag to version, chapterIndex to state,
            // datapath to chapterName, url to nextChapterId, sourceTitle to coverUrl and encrypt
            // to chapterId.
            bookItem.version = catalogItem.getFreeFlag();
            bookItem.state = catalogItem.getChapterIndex();
            catalogItem.getDisplayTitle();
            catalogItem.getBookSource();
            bookItem.chapterName = catalogItem.getDatapath();
            bookItem.nextChapterId = catalogItem.getUrl();
            bookItem.coverUrl = catalogItem.getSourceTitle();
            bookItem.chapterId = catalogItem.getEncrypt();
            fileContainer.addItem(bookItem);
        }
        ReaderStats.reportReaderVelocity("start_reader_s3", "transfer_file2catalog",
                "" + (System.currentTimeMillis() - startTime), gid, "");
        if (DEBUG) {
            Log.d("ReaderStart", "transferCatalog  --->" + (System.currentTimeMillis() - startTime) + "");
        }
        pack.getExtraData();
        if (itemList.size() > 0) {
            fileContainer.tag = itemList.get(itemList.size() - 1).getChapterId();
            if (DEBUG) {
                Log.d(TAG, "transferCatalog FileCatalogInfo END");
            }
            return fileContainer;
        }
        return null;
    }

    public static void initReaderCallbacks() {
        // The setup runs only while ReaderManager's launcher is null, so the first call with a
        // context configures the manager and later calls do nothing. getAdCache reads the launcher
        // set here.
        Context context = NovelRuntime.getAppContext();
        if (context != null && ReaderManager.getInstance(context).launcher == null) {
            ReaderManager manager = ReaderManager.getInstance(context);
            manager.launcher = new NovelCoreReaderManagerCallbackImpl(context.getApplicationContext());
            manager.bookController = new DataServiceCallbackImpl(context.getApplicationContext());
            manager.viewController = new PiratedCatalogLoader();
            manager.settingsController = LifecycleDispatcher.getInstance();
            manager.bookmarkController = new ReaderHelper();
            manager.preferences = new common.core.reader.prefs.ReaderPreferences(context.getApplicationContext());
            new app.reader.model.ReaderPluginDispatcher(); // what ReaderManager.invokeScript calls
            manager.nightMode = true;
            manager.autoSwitchEnabled = false;
            // The statistics listener is installed on ReaderEventHub's shared instance in the same
            // guarded block, so it too is set only once.
            ReaderEventHub.sInstance.listener = new NovelStatisticListenerImpl(context.getApplicationContext());
        }
    }

    public static String getNovelCachePath(String formatedAuthor) {
        // Prefers the downloads cache directory when the book's subdirectory already exists there.
        // Otherwise the external path under /acme/reader is used if the book exists there, and in
        // every other case the downloads directory is the fallback. The result always ends with a
        // separator and formatedAuthor, and nothing is created on disk.
        String novelCacheDir = "";
        novelCacheDir = NovelCommonUtils.getDownloadsFile("download_novel_cache");
        if (!TextUtils.isEmpty(novelCacheDir)) {
            File file = new File(Logger.joinPath(Logger.builderOf(novelCacheDir), File.separator, formatedAuthor));
            if (!file.exists()) {
                novelCacheDir = NovelCommonUtils.toExternalStoragePath("/acme/reader/download_novel_cache");
                if (TextUtils.isEmpty(novelCacheDir) || !new File(Logger.joinPath(Logger.builderOf(novelCacheDir), File.separator, formatedAuthor)).exists()) {
                    novelCacheDir = NovelCommonUtils.getDownloadsFile("download_novel_cache");
                }
            }
        } else {
            novelCacheDir = NovelCommonUtils.getDownloadsFile("download_novel_cache");
        }
        return Logger.joinPath(Logger.builderOf(novelCacheDir), File.separator, formatedAuthor);
    }

    public static String getChapterCachePath(String formatedAuthor) {
        // Chooses between the downloads and external chapter-cache directories by the same rule as
        // getNovelCachePath, and calls NovelShelfUtils.ensureUtilInit on every branch before
        // returning.
        String novelTempDir = "";
        novelTempDir = NovelCommonUtils.getDownloadsFile("download_chapter_cache");
        if (!TextUtils.isEmpty(novelTempDir)) {
            File file = new File(Logger.joinPath(Logger.builderOf(novelTempDir), File.separator, formatedAuthor));
            if (!file.exists()) {
                novelTempDir = NovelCommonUtils.toExternalStoragePath("/acme/reader/download_chapter_cache");
                if (TextUtils.isEmpty(novelTempDir) || !new File(Logger.joinPath(Logger.builderOf(novelTempDir), File.separator, formatedAuthor)).exists()) {
                    novelTempDir = NovelCommonUtils.getDownloadsFile("download_chapter_cache");
                    NovelRuntime.getAppContext();
                    NovelShelfUtils.ensureUtilInit();
                } else {
                    NovelRuntime.getAppContext();
                    NovelShelfUtils.ensureUtilInit();
                }
            } else {
                NovelRuntime.getAppContext();
                NovelShelfUtils.ensureUtilInit();
            }
        } else {
            novelTempDir = NovelCommonUtils.getDownloadsFile("download_chapter_cache");
            NovelRuntime.getAppContext();
            NovelShelfUtils.ensureUtilInit();
        }
        return Logger.joinPath(Logger.builderOf(novelTempDir), File.separator, formatedAuthor);
    }

    public static File getMenuFile(String formatedAuthor) {
        // The menu file sits beside the catalog file in the book's cache directory and is named
        // "menu-" + key + ".txt"; the directory is created if missing.
        File file = new File(getNovelCachePath(formatedAuthor));
        if (!file.exists()) {
            file.mkdirs();
        }
        new Date();
        file = new File(file, Logger.concatParts("menu-", formatedAuthor, ".txt"));
        return file;
    }


    public static String getBookDirPath(long gid) {
        // Runs ensureUtilInit and returns null for any gid.
        NovelRuntime.getAppContext();
        NovelShelfUtils.ensureUtilInit();
        return null;
    }

    public static long getLastUpdateTime(reader.manager.BookInfo book) {
        // Reads "last_update_time" from the book's extra JSON. A null book, null or invalid JSON,
        // or a missing key all give 0.
        if (book == null) {
            return 0;
        }
        long lastUpdateTime = 0;
        String jsonExtra = book.extraJson;
        try {
            JSONObject jsonObject = new JSONObject(jsonExtra);
            lastUpdateTime = jsonObject.getLong("last_update_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    public static void startLoginForRecom(final Context context, final String source, final String title, final Set<Long> list){
        // The LoginResult handler is registered before the login screen starts, so it is in place
        // when the result arrives. Request code 1005 and source "novel_recombooks" set this flow
        // apart from openPersonalLogin.
        NovelShelfUtils.ensureUtilInit();
        NovelShelfUtil.requestBus(context, LoginResult.class, new LoginEventHandler(context, source, title, list));
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1005);
        intent.putExtra("LOGIN_SOURCE", "novel_recombooks");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isActivityTop(Activity activity){
        // Compares the class name with the top activity of the first running task. getRunningTasks
        // is deprecated and on current Android reports only the caller's own tasks, so this tells
        // whether the activity is on top within this app.
        String cmdName = activity.getClass().getName();
        boolean ret = false;
        if (!TextUtils.isEmpty(cmdName)) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
                if (cmdName.equals(runningTaskInfo.get(0).topActivity
                        .getClassName())) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    public static String readFileContent(File file) {
        // Reads the whole file as UTF-8 into an array sized from its length; any failure returns
        // null.
        Long filelength = file.length();
        byte[] filecontent = new byte[filelength.intValue()];
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(filecontent);
            in.close();
            return new String(filecontent, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readFileText(String path, String fileName, boolean needDecode) {
        // path is the file that is read; fileName is only checked for being non-empty. A missing
        // file, a directory or an empty file gives null. With needDecode the bytes go through
        // decodeBytesToString; otherwise the bytes actually read are taken as UTF-8.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fileName)) {
            String fileTxt = null;
            FileInputStream fileInputStream = null;
            File file = new File(path);
            if (file.exists() && !file.isDirectory() && file.length() > 0) {
                try {
                    fileInputStream = new FileInputStream(file);
                    byte[] bytes = new byte[(int) file.length()];
                    int len = fileInputStream.read(bytes);
                    if (needDecode) {
                        fileTxt = NovelUtility.decodeBytesToString(bytes);
                    } else {
                        fileTxt = new String(bytes, 0, len, StandardCharsets.UTF_8);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    CursorCloser.closeQuietly(fileInputStream);
                }

            }
            return fileTxt;
        }
        return null;
    }

    public static void openNovelDetail(Context context, final HashMap<String, String> extraData, boolean isForMunchkin) {
        // Takes the JSON from the map's "param" entry, removing it from the caller's map, and
        // starts the reader through BookShelfManager when a gid is present. "name" falls back to
        // "bookname", and if both are missing getString throws and nothing opens. The slog text
        // goes to PayStatistics under the gid, and its "fromaction" becomes from; a non-numeric
        // flag is logged and read as 0.
        if (extraData == null || extraData.size() <= 0) {
            return;
        }
        String data = extraData.remove("param");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            String gid = json.optString("gid");
            String bookName = json.optString("name");
            if (TextUtils.isEmpty(bookName)) {
                bookName = json.getString("bookname");
            }
            String author = json.optString("author");
            String iconUrl = json.optString("image");
            String tagProgress = json.optString("flag");
            String chapter = json.optString("cid");
            String updateTime = json.optString("updateTime");
            String from = "";
            try {
                String slog = json.optString("slog");
                PayStatistics.putExtra(gid, slog);
                if (!TextUtils.isEmpty(slog)) {
                    JSONObject obj = new JSONObject(slog);
                    from = obj.optString("fromaction");
                }
            } catch (Exception e) {
                NovelLog.logStackTrace(TAG);
            }

            int flag = 0;
            try {
                flag = Integer.parseInt(tagProgress);
            } catch (Exception e) {
                NovelLog.logException(e);
            }

            if (!TextUtils.isEmpty(gid)) {
                BookShelfManager.getInstance(NovelRuntime.getAppContext()).startReader(context, gid,
                        from, flag, chapter, bookName, author, iconUrl, isForMunchkin, updateTime);
            }
        } catch (JSONException e) {
            NovelLog.logStackTrace(TAG);
        }
    }

    public static void openUrlCompat(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            NovelLog.logDebugWithTag(TAG, "openUrlCompat param is invalid");
            return;
        }
        // Any URL starting with "http", so https as well, opens through openObnoVik. Other schemes
        // go to the runtime's URL handler, and nothing happens when none is set.
        if (url.startsWith("http") || url.startsWith("https")) {
            openObnoVik(context, url);
        } else {
            UrlHandler urlHandler = NovelRuntime.getComponents().urlHandler;
            if (urlHandler != null) {
                ((UrlHandlerImpl) urlHandler).openUrl(context, url, true);
            }
        }
    }

    public static boolean handleReaderTail(Context context, final String featured, final String from) {
        // For from "readertail", event "420" is sent with a click JSON carrying
        // PayStatistics.source. In every case a PreloadTask for featured is posted on the shelf
        // bus and true is returned.
        if (TextUtils.equals(from, "readertail")) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("from", "novel");
                obj.put("value", PayStatistics.source);
                obj.put("page", "reader");
                obj.put("source", "readertail");
                obj.put("type", "click");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UbcWrapper ubc2Wrapper = VideoPlayerApi.PlayerHelper.getBookStore();
            String ubcData = ubc2Wrapper.wrapValue(obj.toString());
            if (ubc2Wrapper.getManager() != null) {
                ubc2Wrapper.getManager().onEvent("420", ubcData);
            }
        }
        NovelShelfUtil.registerBus(new PreloadTask(context, featured));
        return true;
    }

    public static boolean isScrollModeCustom() {
        // True only when the manager's scroll mode is 3 and the static ReaderManager.enabled flag
        // is set.
        ReaderManager manager = ReaderManager.getInstance(NovelRuntime.getAppContext());
        if (manager != null) {
            boolean scrollMode = manager.getScrollMode() == 3;
            return scrollMode && ReaderManager.enabled;
        }
        return false;
    }

    public static boolean hasBookDirectory(long gid) {
        // Unlike isBookDirExists, this checks NovelPaths.getCacheDir and does not require mounted
        // external storage.
        String path = NovelPaths.getCacheDir(gid);
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGuideShownFlag(Context context, String prefKey) {
        // True once any entry for the current account exists, whatever its "showguide" value, so
        // it tells whether addAccountGuide ran for this account, not whether the guide was shown.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String strGuideInfo = sharedPreferences.getString(prefKey, "");
        if (!TextUtils.isEmpty(strGuideInfo)) {
            String currentUid = NovelShelfUtils.touchAndReturn(null);
            try {
                JSONArray jsonArray = new JSONArray(strGuideInfo);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String userId = object.getString("account");
                    if (TextUtils.equals(currentUid, userId)) {
                        return true;
                    }
                }
            } catch (Throwable exception) {
                if (DEBUG) {
                    exception.printStackTrace();
                }
            }
        }
        return false;
    }

    public static String buildKey() {
        // Joins version, channel and user with '_', as in "1.2_ch7_42"; if any of the three is
        // empty, the key is null.
        if (!TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(userId)) {
            StringBuilder key = new StringBuilder();
            key.append(appVersion).append("_").append(channelId).append("_").append(userId);
            return key.toString();
        }
        return null;
    }

    /**
     * The novel server's trace logs as one JSON text (s_log, s_father_log, s_root_log, the names
     * the server sends them under); "" while none was received.
     */
    public static String getTraceLog() {
        if (TextUtils.isEmpty(sLog) && TextUtils.isEmpty(fatherLog) && TextUtils.isEmpty(rootLog)) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("s_log", sLog == null ? "" : sLog);
            json.put("s_father_log", fatherLog == null ? "" : fatherLog);
            json.put("s_root_log", rootLog == null ? "" : rootLog);
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    /** The gid of the book being read, as text ("-1" when none). */
    public static String getCurrentBookId() {
        return String.valueOf(getCurrentGid());
    }

    /**
     * Whether the reader shows ads: yes unless an ad-free period is running (its end, in ms,
     * under key_novel_ad_free_end_time).
     */
    public static boolean isAdEnabled() {
        // An unset or invalid end time parses as -1, which is always in the past, so ads are on by
        // default. isAdDisabled returns the inverse and isAdAllowed the same value.
        long end = parseLongSafely(new PrefsStore("").getString("key_novel_ad_free_end_time", ""));
        return end <= System.currentTimeMillis();
    }

    public static boolean isAdDisabled() {
        return !isAdEnabled();
    }

    public static boolean isAdAllowed() {
        return isAdEnabled();
    }

    /** Before the reader opens a book: the catalogs kept for the last books are dropped. */
    public static void resetState() {
        contentPackCache.clear();
    }

    /** The signed-in account's session key, or null while nobody is signed in. */
    public static String getSessionKey() {
        return new AccountInfo().getToken();
    }

    /** Keeps the shelf's welfare data (the JSON the shelf tab builds) for getWelfareJson. */
    public static void setWelfareData(String welfareData) {
        new PrefsStore("").putString("key_novel_welfare_data", welfareData);
    }

    /** The welfare data setWelfareData kept, or "" when none. */
    public static String getWelfareJson() {
        return new PrefsStore("").getString("key_novel_welfare_data", "");
    }

    /** The chapter last read in the book being read, or "" when it is not on the shelf. */
    public static String getLastReadName() {
        BookInfo book = SearchBoxDownloadDao.getInstance().queryBook(getCurrentGid());
        return book == null || book.currentChapter == null ? "" : book.currentChapter;
    }

    /** True for no activity, or one that is finishing or destroyed. */
    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Starts the installed app of the package; false when it has no launcher screen here. */
    public static boolean openApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        return NetworkUtils.startActivitySafe(context, intent);
    }

    /** Opens the detail page of the book with this gid (NovelDetailNavigator); an empty gid opens nothing. */
    public static void openBookDetail(Context context, String gid) {
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        // The gid travels in the record's title field.
        ChapterRecord record = new ChapterRecord();
        record.title = gid;
        NovelDetailNavigator.getInstance().openDetail(record);
    }

    /** True while the reader's shared state marks the user as VIP (isVip 1). */
    public static boolean isVip() {
        return DefaultState.DEFAULT.isVip == 1;
    }

    /**
     * The temporary-free hint: the prefix and the time left until endTimeMillis (h:mm:ss); null
     * once the free time has ended.
     */
    public static String buildTempFreeText(String prefix, long endTimeMillis) {
        // Unlike formatFreeTime, any positive time left gives text, and
        // NovelShelfUtils.formatTimeLeft shapes it.
        long left = endTimeMillis - System.currentTimeMillis();
        if (left <= 0) {
            return null;
        }
        return prefix + NovelShelfUtils.formatTimeLeft(left);
    }
    /**
     * After the shelf cancels a book's download (extra is the book's extra json as the shelf kept
     * it): the book's cached catalog and its partly downloaded chapter files go.
     */
    public static void onBookCanceled(String gid, String extra) {
        // An invalid gid becomes -1, and that id is still used for the cache entry and the
        // directory. Only the directory's direct files are deleted, so the final delete succeeds
        // only when no subdirectory remains. extra is not read.
        long id = parseLongSafely(gid);
        contentPackCache.remove(id);
        File dir = new File(DiffUtility.getOfflineDataDir(id));
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    /**
     * The tag of the novel home's current tab: "shelf" for the native bookshelf tab, otherwise the
     * web tab's category ("person", "free", "vip" ...); "" while no tab is known.
     */
    public static String getCurrentTabTag() {
        NovelTabInfo info = NovelTabManager.getInstance().getCurrentTabInfo();
        if (info == null) {
            return "";
        }
        if ("na".equals(info.type) && "1".equals(info.subType)) {
            return "shelf";
        }
        return info.category == null ? "" : info.category;
    }

    /** Opens the novel store (the novel home on its recommend page), from the reader's menu. */
    public static void openBookPage(Context context) {
        NovelHomeActivity.launch(context, "reader", NovelHomeActivity.Tab.RECOMMEND);
    }

    /**
     * The shelf's reading progress of book gid as JSON (position, progress, chapter cid); "" when
     * the book is not on the shelf.
     */
    public static String getProgressInfo(long gid) {
        BookInfo book = SearchBoxDownloadDao.getInstance().queryBook(gid);
        if (book == null) {
            return "";
        }
        // Null fields are left out of the JSON, since put drops keys with null values.
        JSONObject json = new JSONObject();
        try {
            json.put("position", book.readPosition);
            json.put("progress", book.readProgress);
            json.put("cid", book.currentCid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
