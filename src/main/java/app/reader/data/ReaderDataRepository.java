/*
 * Holds the reader's shared state and caches for pirated and hijack books, and sends the server
 * requests that fill them. Three concurrent maps cache catalogs by book id, extra-info tasks by
 * book id, and chapters by chapter id. Catalog lookups fall back to a local file, and
 * chapter-content callbacks write back into the chapter cache. currentBook changes the shape of
 * the extra-info request. Every request goes through NovelUtils.postAction with an action name, a
 * number and a response class, and its outcome arrives through the callback objects passed with
 * it.
 */
package app.reader.data;

import android.text.TextUtils;

import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.ad.NovelUtils;
import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.NetworkUtils;
import app.novel.pirated.hijack.HijackData;
import app.novel.pirated.hijack.PiratedWebBridge;
import app.novel.reader.NovelUtility;
import app.reader.core.api.ReaderMarker;
import app.reader.core.api.ResultCallbacks;
import app.reader.model.BaseTask;
import app.reader.model.ItemContainer;
import app.reader.model.ItemListWrapper;
import app.reader.model.ShareData;
import app.promo.model.CatalogItem;
import app.promo.model.ContentPack;
import ud264.ud248.ud6e0.ub6d4.novel.model.AdConfigResponse;
import ud264.ud248.ud6e0.ub6d4.novel.model.ChapterResponse;
import ud264.ud248.ud6e0.ub6d4.novel.model.NovelResponse;
import novel.jsbridge.NovelCoreJavaScriptInterface;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class ReaderDataRepository {
    public ChapterStyle currentChapter;
    public BookInfo currentBook;
    /**
     * Set by loadChapterContent to the newest request and cleared by reset.
     */
    public LoadRequest currentLoadTask = null;
    public boolean isLoading = false;
    public boolean catalogLoaded = false;
    public int loadVersion = 1;
    /**
     * Keyed by parsed book id and filled here by getCatalog's file fallback and by
     * loadCatalogFromPiratedWebSite. It is never cleared by reset.
     */
    public ConcurrentHashMap<Long, ContentPack> catalogCache = new ConcurrentHashMap();
    /**
     * Keyed by book id and read by loadChapterExtraInfoFromLocal. reset empties it.
     */
    public ConcurrentHashMap<Long, BaseTask> extraInfoCache = new ConcurrentHashMap();
    /**
     * Keyed by chapter id and filled by ChapterContentSuccessCallback. It can be searched by id
     * or, with a full scan, by chapterIndex.
     */
    public ConcurrentHashMap<String, ChapterStyle> chapterCache = new ConcurrentHashMap();

    /**
     * Returns at once for a negative id. Otherwise it only logs when extra info is cached and
     * returns nothing to the caller.
     */
    public void loadChapterExtraInfoFromLocal(BookInfo book) {
        long bookId = NovelUtility.parseLongSafely(book.bookId);
        if (bookId < 0) {
            return;
        }
        BaseTask adInfo = extraInfoCache.get(bookId);
        if (adInfo != null) {
            NovelLog.logDebugWithTag("ReaderDataRepository", "loadChapterExtraInfoFromLocal success");
        }
    }

    /**
     * The catalog and chapter caches, currentBook and isLoading are left untouched.
     */
    public void reset() {
        extraInfoCache.clear();
        currentChapter = null;
        currentLoadTask = null;
        catalogLoaded = false;
    }

    /**
     * Identifies the book by its metadata rather than an id. The sign field encodes a fixed prefix
     * joined with the same timestamp sent as req_time, so both must come from one clock reading.
     * Success goes to SuccessCallback with the marker, and failures are dropped.
     */
    public void requestHijackGid(String bookName, String cpName, String author, String category, String coverImage, final ReaderMarker marker) {
        JSONObject jsonObject = new JSONObject();
        try {
            long time = System.currentTimeMillis();
            jsonObject.put("book_name", bookName);
            jsonObject.put("cp_name", cpName);
            jsonObject.put("author", author);
            jsonObject.put("category", category);
            jsonObject.put("cover_image", coverImage);
            jsonObject.put("req_time", time);
            jsonObject.put("hijackSlog", ChapterCacheManager.getInstance().name);
            jsonObject.put("sign", NetworkUtils.encodeBase64(("YOUR_SIGN_SALT_" + time).getBytes(), false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelUtils.postAction("hijackgid", 1519, jsonObject, HijackData.class, new SuccessCallback(this, marker), new CatalogRequestErrorCallback(this, marker));
    }

    /**
     * Asks for the adbanner, popup and ttsad infos. When currentBook is a hijack book, gid is
     * overwritten with an empty string and the book is identified by author and query instead; the
     * numeric bookId still goes to ChapterLoadCallback.
     */
    public void requestChapterExtraInfo(final long bookId, final ResultCallbacks.Callback2<BaseTask> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("gid", bookId);
            object.put("infos", "adbanner|popup|ttsad");
            if (currentBook != null && currentBook.hijack) {
                object.put("gid", "");
                object.put("author", currentBook.author);
                object.put("query", currentBook.query);
                object.put("fromaction", "hijack");
                object.put("hijackSlog", ChapterCacheManager.getInstance().name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelUtils.postAction("piratedcontentextra", 1514, object, AdConfigResponse.class, new ChapterLoadCallback(this, callback, bookId), new SaveErrorCallback(this, callback));
    }

    /**
     * Builds a catalog of 1001 entries in which the given chapter sits at index 500, then marks
     * the pack as optimized.
     */
    public void loadCatalogFromPiratedWebSite(long bookId, CatalogItem chapter) {
        NovelLog.logDebugWithTag("ReaderDataRepository", "loadCatalogFromPiratedWebSite");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The given chapter is surrounded by 500 placeholder entries on each side.
        List<CatalogItem> items = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            CatalogItem item = new CatalogItem();
            item.setFreeFlag("1");
            items.add(item);
        }
        items.add(chapter);
        for (int i = 0; i < 500; i++) {
            CatalogItem item = new CatalogItem();
            item.setFreeFlag("1");
            items.add(item);
        }
        ContentPack pack = new ContentPack();
        pack.setOptimize(true);
        pack.setItems(items);
        pack.setPackageName(String.valueOf(bookId));
        // The id is parsed back from the package name, so bookId 42 is cached under 42, while a
        // negative id fails the check and nothing is cached.
        long validateGid = NovelUtility.parseLongSafely(pack.getPackageName());
        if (validateGid >= 0) {
            catalogCache.put(validateGid, pack);
        }
    }

    /** The current book's bookmarks as the reader stored them, or null without a current book. */
    public ItemListWrapper getCurrentBookmark() {
        if (currentBook == null) {
            return null;
        }
        return ReaderManager.getInstance(NovelRuntime.getAppContext()).loadBookmark(currentBook);
    }

    /**
     * Ids of zero or below give null. Any other id gives the catalog from memory or the local
     * file, converted to an ItemContainer.
     */
    public ItemContainer getCatalogResult(BookInfo book) {
        long bookId = NovelUtility.parseLongSafely(book.bookId);
        if (bookId > 0) {
            ContentPack pack = getCatalog(bookId);
            return NovelUtility.toItemContainer(pack);
        }
        return null;
    }

    /**
     * Returns null for a negative index or an empty cache. Otherwise it scans for the first
     * chapter whose chapterIndex matches; the map's iteration order is not fixed, so if two
     * chapters share an index, either may be returned.
     */
    public ChapterStyle getChapterFromMemoryByIndex(int index) {
        ChapterStyle source = null;
        if (index < 0) {
            return null;
        }
        if (index < 0 || chapterCache.size() == 0) {
            return null;
        }
        Iterator<Map.Entry<String, ChapterStyle>> iterator = chapterCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ChapterStyle> entry = iterator.next();
            ChapterStyle chapter = entry.getValue();
            if (chapter != null) {
                int chapterIndex = chapter.chapterIndex;
                if (chapterIndex == index) {
                    source = chapter;
                    break;
                }
            }
        }
        if (source != null) {
            NovelLog.logDebugWithTag("ReaderDataRepository", "getChapterFromMemoryCache success by chapterIndex" + index);
        }
        return source;
    }

    /**
     * Sends the book id and, as cid, the title from the chapter's shareData, or null when there is
     * no shareData. A reply without text, or a failed request, reaches the callback as error code
     * 1.
     */
    public void requestChapterContent(BookInfo book, ChapterStyle chapter, final ResultCallbacks.Callback2<ChapterStyle> callback) {
        long bookId = NovelUtility.parseLongSafely(book.bookId);
        ShareData shareData = chapter.shareData;
        String cid = shareData != null ? shareData.title : null;
        JSONObject object = new JSONObject();
        try {
            object.put("gid", bookId);
            object.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelLog.logDebugWithTag("ReaderDataRepository", "NovelHttpManagerKt.request");
        NovelUtils.postAction("piratedcontent", 1518, object, NovelResponse.class, new ChapterContentSuccessCallback(this, callback, cid, chapter), new ChapterRequestErrorCallback(this, callback));
    }

    /**
     * currentLoadTask and isLoading are set before the initialization check, so they change even
     * when nothing is sent. Until the JavaScript interface is initialized, it only remembers a
     * non-empty chapter source in lastSource and returns.
     */
    public void loadChapterContent(ChapterStyle chapter, ResultCallbacks.Callback2 callback) {
        currentLoadTask = new LoadRequest(this, chapter, callback);
        isLoading = false;
        if (!NovelCoreJavaScriptInterface.initialized) {
            if (chapter != null && !TextUtils.isEmpty(chapter.source)) {
                NovelCoreJavaScriptInterface.lastSource = chapter.source;
                return;
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("preloadChapter", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asks the web bridge for this chapter's content with preloadChapter set to false.
        PiratedWebBridge.getInstance().handleAction("getContent", chapter.source, jsonObject.toString());
    }

    /**
     * An empty id gives null before the cache is touched.
     */
    public ChapterStyle getChapterById(String chapterId) {
        if (android.text.TextUtils.isEmpty(chapterId)) {
            return null;
        }
        return getChapterFromMemoryCache(chapterId);
    }

    /**
     * Does nothing without a current book.
     */
    public void reloadCurrentBookExtraInfo() {
        if (currentBook == null) {
            return;
        }
        loadChapterExtraInfoFromLocal(currentBook);
    }

    public ChapterStyle getChapterFromMemoryCache(String chapterId) {
        if (android.text.TextUtils.isEmpty(chapterId)) {
            return null;
        }
        ChapterStyle source = chapterCache.get(chapterId);
        if (source != null) {
            NovelLog.logDebugWithTag("ReaderDataRepository", "getChapterFromMemoryCache success: by chapterId" + chapterId);
        }
        return source;
    }

    /**
     * Checks memory first, then the local catalog file. A file hit is cached so later calls skip
     * the file, but a null result is not cached, so every miss reads the file again.
     */
    public ContentPack getCatalog(long bookId) {
        ContentPack pack = catalogCache.get(bookId);
        if (pack == null) {
            pack = NovelUtility.loadCatalogWithFallback(String.valueOf(bookId));
            NovelLog.logDebugWithTag("ReaderDataRepository", "getCatalogFromLocalCatalogFile");
            if (pack != null) {
                catalogCache.put(bookId, pack);
            }
        }
        return pack;
    }

    public void loadChapterFromServer(long bookId, String chapterId, ResultCallbacks.Callback2<ChapterStyle> callback) {
        JSONObject jsonObject;
        // An empty chapter id or a negative book id returns without ever calling the callback.
        if (TextUtils.isEmpty(chapterId) || bookId < 0) {
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", bookId);
            jsonObject.put("cid", chapterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelLog.logDebugWithTag("ReaderDataRepository", "NovelHttpManagerKt.request");
        // This is the same piratedcontent request as requestChapterContent, but the caller
        // supplies the chapter id directly.
        NovelUtils.postAction("piratedcontent", 1518, jsonObject, NovelResponse.class, new CatalogLoadCallback(this, callback, chapterId), new LoadErrorCallback(this, callback));
    }

    /**
     * Also runs from PreloadCatalogTask. PreloadCallback receives the book id with the callback,
     * and ErrorCallback handles failures.
     */
    public void loadCatalogFromServer(long bookId, ResultCallbacks.Callback2<ItemContainer> callback) {
        NovelLog.logDebugWithTag("ReaderDataRepository", "loadCatalogFromServer");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelUtils.postAction("piratedchapter", 1517, jsonObject, ChapterResponse.class, new PreloadCallback(this, callback, bookId), new ErrorCallback(this, callback));
    }
}
