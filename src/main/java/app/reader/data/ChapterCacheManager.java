/*
 * Keeps one shared cache of parsed chapters keyed by chapter id, and asks the web bridge to fetch
 * missing chapters around the one being read. Lookups go through getChapter. New entries arrive
 * through cacheChapter or cacheChapterData, and retainChapter drops all entries but one.
 * preloadNeighbors chooses which ids to fetch, and preloadChapter limits repeat requests per id
 * through preloadTimes. The class also records a gid-to-hid mapping in memory and in the stored
 * book's extra JSON, and sends the held data to the reader plugin as JSON.
 */
package app.reader.data;

import android.text.TextUtils;

import app.db.download.SearchBoxDownloadDao;
import app.novel.discovery.ui.NovelLog;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.net.callback.NetworkUtils;
import app.novel.pirated.hijack.PiratedWebBridge;
import app.novel.reader.NovelUtility;
import app.novel.reader.NovelPrefs;
import app.novel.core.common.json.JsonCodec;
import app.promo.model.ChapterInfo;
import reader.manager.ReaderManager;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 章节缓存管理类
 */
public class ChapterCacheManager {
    /**
     * Created lazily by getInstance and shared by every caller, including cacheChapterData, which
     * reads currentChapter through it.
     */
    public static ChapterCacheManager instance;
    public ConcurrentHashMap<String, ChapterStyle> chapterCache = new ConcurrentHashMap<>();
    /**
     * Time in milliseconds of the last fetch request for each chapter id; this class only adds or
     * overwrites entries and never removes them.
     */
    public ConcurrentHashMap<String, Long> preloadTimes = new ConcurrentHashMap<>();
    /**
     * Throttle window in milliseconds: with 1000, a second preload of the same id 400 ms after the
     * first returns early, while one 1200 ms after goes through.
     */
    public long preloadIntervalMillis = 1000;

    // 数据缓存
    public String name;
    public String source;
    public String bookId;
    /**
     * Template for chapters built by cacheChapterData; retainChapter sets it back to null.
     */
    public ChapterStyle currentChapter;
    public Object data;
    /**
     * Read by reportCacheInfo: a negative value means nothing is sent, 2 means data is converted
     * from a ChapterInfo, and any other value sends data as it is.
     */
    public int dataType;


    public static ChapterCacheManager getInstance() {
        if (instance == null) {
            synchronized (ChapterCacheManager.class) {
                if (instance == null) {
                    instance = new ChapterCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null both for an empty id and for an id that is not cached.
     */
    public ChapterStyle getChapter(String chapterId) {
        if (!TextUtils.isEmpty(chapterId) && chapterCache != null) {
            return chapterCache.get(chapterId);
        }
        return null;
    }

    /**
     * With no id given, falls back to the current chapter of the repository's current book.
     */
    public void preloadNeighbors(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            BookInfo currentBook = ReaderServiceHolder.repository.currentBook;
            if (currentBook != null) {
                chapterId = currentBook.currentChapterId;
            }
        }
        // Work goes ahead only for an id that is already cached; an empty id also passes, but
        // getChapter then yields null and nothing is preloaded.
        if (TextUtils.isEmpty(chapterId) || getChapter(chapterId) != null) {
            ChapterStyle chapter = getChapter(chapterId);
            String prevId = null, nextId = null;
            if (chapter != null) {
                // Looks back up to two chapters: with C cached and its previous P missing, P is
                // fetched; with P cached and P's previous PP missing, PP is fetched; with both
                // cached, nothing is fetched on that side.
                ChapterStyle previousChapter = getChapter(chapter.prevId);
                if (previousChapter == null) {
                    prevId = chapter.prevId;
                } else {
                    ChapterStyle prePreviousChapter = getChapter(previousChapter.prevId);
                    if (prePreviousChapter == null) {
                        prevId = previousChapter.prevId;
                    }
                }
            }

            // Looks forward only one step: the next chapter is fetched only when it is not already
            // cached.
            chapter = getChapter(chapterId);
            if (chapter != null) {
                ChapterStyle nextChapter = getChapter(chapter.nextId);
                if (nextChapter == null) {
                    nextId = chapter.nextId;
                }
            }
            if (!TextUtils.isEmpty(prevId)) {
                preloadChapter(prevId);
            }
            if (!TextUtils.isEmpty(nextId)) {
                preloadChapter(nextId);
            }
        }
    }


    /**
     * Empties the whole cache and currentChapter, then puts back only the chapter under chapterId
     * if it was cached; an empty id leaves everything as it is.
     */
    public void retainChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) return;
        // Taken before the clear, because after it the entry is gone.
        ChapterStyle chapter = chapterCache.get(chapterId);
        currentChapter = null;
        if (chapterCache != null) {
            chapterCache.clear();
        }
        if (chapter != null) {
            chapterCache.put(chapterId, chapter);
        }
    }

    /**
     * Skips empty ids, ids already cached and ids requested less than preloadIntervalMillis ago.
     */
    public final void preloadChapter(String chapterId) {
        if (!TextUtils.isEmpty(chapterId) && (chapterCache == null || !chapterCache.containsKey(chapterId))) {
            Long lastPreloadTime = preloadTimes.get(chapterId);
            if (lastPreloadTime != null && System.currentTimeMillis() - lastPreloadTime < preloadIntervalMillis) return;
            // Stamped before the connectivity check, so an attempt made while offline still counts
            // toward the throttle.
            preloadTimes.put(chapterId, System.currentTimeMillis());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("preloadChapter", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NovelPrefs.ensureInitialized();
            if (NetworkUtils.isConnected()) {
                // Only fires the request; nothing is added to chapterCache here.
                PiratedWebBridge.getInstance().handleAction("getContent", chapterId, jsonObject.toString());
            }

        }
    }

    // 劫持节点数据缓存
    public ConcurrentHashMap<String, String> hijackIds = new ConcurrentHashMap<>();

    /**
     * Stores the pair in memory first, so the in-memory pair stays even when the stored update
     * fails.
     */
    public void recordHijackId(String gid, String hid) {
        hijackIds.put(gid, hid);
        try {
            // A gid that is not a number, or a stored extra that is not valid JSON, throws; the
            // exception is logged and the stored book is left unchanged.
            SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
            app.promo.model.BookInfo bookInfo = dao.queryBook(Long.parseLong(gid));
            if (bookInfo != null) {
                String extra = bookInfo.extra;
                JSONObject extraJo = new JSONObject(extra);
                extraJo.put("hijackid", hid);
                bookInfo.extra = extraJo.toString();
                SearchBoxDownloadDao.getInstance().enqueueSave(bookInfo);
            }

        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }


    /**
     * Uses the subtitle as the chapter id, and does nothing if that id is already cached.
     */
    public void cacheChapterData(ChapterInfo chapterInfo) {
        ChapterStyle chapter = getChapter(chapterInfo.getSubtitle());
        if (chapter == null) {
            ChapterStyle currentChapter = ChapterCacheManager.getInstance().currentChapter;
            try {
                if (currentChapter != null) {
                    // Builds from currentChapter when there is one, otherwise with "1"; if
                    // building throws, chapter stays null and cacheChapter ignores it.
                    chapter = NovelUtility.rebuildChapterStyle(currentChapter, chapterInfo);
                } else {
                    chapter = NovelUtility.buildChapterStyle("1", chapterInfo);
                }
            } catch (Exception e) {
                NovelLog.logInfo("updateChapterToMemoryCache", e.toString());
            }
            cacheChapter(chapter);
        }
    }

    /**
     * Ignores null chapters and chapters with an empty id; an existing entry with the same id is
     * replaced.
     */
    public void cacheChapter(ChapterStyle chapter) {
        if (chapter != null && !TextUtils.isEmpty(chapter.id)) {
            chapterCache.put(chapter.id, chapter);
        }
    }

    // 上报缓存数据
    public void reportCacheInfo() {
        Object object;
        // Returns without sending when dataType is negative, data is null, or data's string form
        // is empty.
        if (dataType < 0 || data == null || TextUtils.isEmpty(data.toString())) return;
        if (dataType == 2) {
            try {
                // If data is not a ChapterInfo, or reading it throws, cacheData is sent as null.
                if (data instanceof ChapterInfo) {
                    ChapterInfo chapterInfo = (ChapterInfo) data;
                    Map<String, String> m = new HashMap<>();
                    m.put("cid", chapterInfo.getSubtitle());
                    m.put("content", chapterInfo.getContent());
                    m.put("title", chapterInfo.getTitle());
                    object = m;
                } else {
                    object = null;
                }
            } catch (Exception e) {
                NovelLog.logError(e.toString());
                object = null;
            }
        } else {
            object = data;
        }
        // Payload shape: {"dataType": 2, "cacheData": {"cid": ..., "content": ..., "title": ...}}.
        Map<String, Object> cacheInfo = new HashMap<>();
        cacheInfo.put("dataType", dataType);
        cacheInfo.put("cacheData", object);
        ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("updatePiratedReaderCacheInfo", new JsonCodec().toJson(cacheInfo));
    }
}
