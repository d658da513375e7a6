/*
 * Builds and caches the book list for a novel shelf. It merges three sources read through
 * SearchBoxDownloadDao: txt records, unfinished online downloads and local download records,
 * keeping one item per gid. getShelfItems is the entry point; it reuses its cached list until the
 * DAO's dataChanged flag is set, and clears that flag after each rebuild. getSortedShelfItems then
 * moves recommended books to the end. Per-book side state lives in static caches (titles, speed
 * samples, an id set) and in the SharedPreferences files recommend_state, temp_free_books and
 * new_books, some mirrored by in-memory maps.
 */
package app.novel.shelf2;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.toast.NoticeMaker;
import app.base.util.log.Logger;
import app.reader.util.ReaderUtils;
import app.host.core.util.DisplayUtil;
import app.novel.reader.DiffUtility;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelReaderAdHelper;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import app.promo.model.DownloadItem;
import app.promo.model.WelfareInfo;
import app.novel.net.callback.NetworkUtils;
import novel.shelf.util.NovelShelfUtils;
import app.searchbox.novel.download.util.NotificationIdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.format.FileSizeFormatter;
import app.player.base.BaseBookInfo;
import app.reader.core.bridge.download.ProviderContract;
import app.novel.discovery.ui.BaseNovelTask;
import app.novel.discovery.ui.NovelBookShelfItem;
import app.novel.discovery.ui.NovelLog;
import app.db.download.NewTipAlertControl;
import app.db.download.SearchBoxDownloadDao;
import app.core.novel.business.main.dao.UpdateRecordCache;
import app.core.novel.service.XHRFactory;
import app.novel.shelf2.ShelfItem;
import app.novel.reader.ui.VipToastView;
import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.ShelfAdapterWrapper;
import app.novel.tts.pay.NovelShelfUtil;
import novel.sdk.core.ui.widget.toast.ShowViewToastTask;
import novel.sdk.core.ui.widget.toast.ToastHelper;
import novel.sdk.core.ui.widget.toast.ShelfTtsHelper;

/**
 * Normally reached through getInstance. resetInstance drops the held object so the next call
 * starts with empty instance caches, while the static fields below survive.
 */
public class BookShelfManager {
    /**
     * Last non-zero speed text per gid, repeated by computeSpeed when a fresh sample formats as
     * zero or the status passed is 193.
     */
    public static LongSparseArray<String> lastSpeedTexts = null;
    /**
     * Wall-clock millis of the previous computeSpeed call per gid.
     */
    public static LongSparseArray<Long> lastTimes = null;
    /**
     * Downloaded byte count seen at the previous computeSpeed call per gid.
     */
    public static LongSparseArray<Long> lastBytes = null;
    public static BookShelfManager instance = null;
    public static BaseNovelTask pendingTask = null;
    /**
     * gid to title cache; putBookTitle skips empty titles, so a present entry means a title is
     * known.
     */
    public static HashMap<Long, String> bookTitles = null;
    /**
     * gids collected through addBookId; the untitled, visible and invalid helpers scan this set
     * against bookTitles.
     */
    public static Set<Long> bookIds = null;
    /**
     * Welfare info parsed from NovelUtility.getWelfareJson, refreshed by loadCachedInfo.
     */
    public WelfareInfo cachedInfo = null;
    /**
     * gid to last seen updateTime, held as a decimal string. Written by loadOfflineItems,
     * toOfflineItem and isStatusChanged; consumed by removeSegmentStatus.
     */
    public HashMap<Long, String> lastSegmentCounts = null;
    /**
     * Recommended items split off by the last getSortedShelfItems call.
     */
    public List<NovelBookShelfItem> recommendItems = null;
    /**
     * Raw download records from the last loadOfflineItems call, searched by findOfflineTitle.
     */
    public ArrayList<DownloadItem> offlineBooks = null;
    /**
     * Cached merged shelf list, reused while the DAO's dataChanged flag is false and the list is
     * non-empty.
     */
    public List<NovelBookShelfItem> shelfItems = null;
    /**
     * Adapter that removeBooks pushes the filtered list into; may be null.
     */
    public ShelfAdapterWrapper shelfView = null;
    public ShelfRecord fileHelper = null;
    /**
     * Set true by loadOfflineItems for every status except 200, and for status-200 rows still
     * inside the 15000 ms processing window.
     */
    public boolean hasDownloadJobs = false;
    /**
     * gid string to recommended flag. It mirrors the recommend_state preferences: filled lazily by
     * isRecommended and countNonRecommendedBooks, and written by setRecommended.
     */
    public ConcurrentHashMap<String, Boolean> recommendStates = null;
    /**
     * Orders the non-recommended items in getSortedShelfItems.
     */
    public Comparator<ShelfItem> itemComparator = new ShelfRecentComparator(this);

    /**
     * Creates the set on first use; adding a gid already present leaves the set unchanged.
     */
    public static void addBookId(long gid) {
        if (bookIds == null) {
            bookIds = new HashSet<>();
        }
        bookIds.add(gid);
    }

    /**
     * Creates the set when null, so later callers always find a non-null empty set.
     */
    public static void clearBookIds() {
        if (bookIds == null) {
            bookIds = new HashSet<>();
        }
        bookIds.clear();
    }

    public static Set<Long> getBookIds() {
        if (bookIds == null) {
            bookIds = new HashSet<>();
        }
        return bookIds;
    }

    /**
     * Creates the map on first use; returns null for any id never stored through putBookTitle.
     */
    public static String getBookTitleCached(Long id) {
        if (bookTitles == null) {
            bookTitles = new HashMap<>();
        }
        return bookTitles.get(id);
    }

    /**
     * Returns a new set of the ids in bookIds that have no cached title, or an empty set when
     * bookIds is null or empty. Example: bookIds {5, 7} with only 5 titled gives {7}.
     */
    public static Set<Long> getUntitledBookIds() {
        Set<Long> hashSet = new HashSet<>();
        if (bookIds == null || bookIds.size() <= 0) {
            return hashSet;
        }
        Iterator it = bookIds.iterator();
        while (it.hasNext()) {
            Long l = (Long) it.next();
            if (TextUtils.isEmpty(getBookTitleCached(l))) {
                hashSet.add(l);
            }
        }
        return hashSet;
    }

    /**
     * Like getUntitledBookIds, but filtered by the novel_book_type_map preference map: ids typed
     * "pirated" or "hijack" are left out. Ids missing from the map have a null type and are kept.
     * When the map is null or empty the result is empty, even if untitled ids exist.
     */
    public static Set<Long> getVisibleBookIds() {
        Set<Long> hashSet = new HashSet<>();
        Map<String, String> bookTypeMap = NovelPrefs.getBookTypeMap("novel_book_type_map");
        if (bookTypeMap != null && bookTypeMap.size() > 0) {
            if (bookIds == null || bookIds.size() <= 0) {
                return hashSet;
            }
            Iterator it = bookIds.iterator();
            while (it.hasNext()) {
                Long l = (Long) it.next();
                if (TextUtils.isEmpty(getBookTitleCached(l))) {
                    String bookType = bookTypeMap.get(String.valueOf(l));
                    if (!"pirated".equals(bookType) && !"hijack".equals(bookType)) {
                        hashSet.add(l);
                    }
                }
            }
        }
        return hashSet;
    }

    /**
     * True at the first id that is negative, or that has no cached title and whose stored book
     * type is "pirated" or "hijack"; a null or empty set gives false. Each type is looked up per
     * id through NovelPrefs.getBookType, not through the shared type map.
     */
    public static boolean hasInvalidBook(Set<Long> set) {
        if (set == null || set.size() <= 0) {
            return false;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Long l = (Long) it.next();
            if (l.longValue() < 0) {
                return true;
            }
            if (TextUtils.isEmpty(getBookTitleCached(l))) {
                String bookType = NovelPrefs.getBookType("" + l);
                if ("pirated".equals(bookType) || "hijack".equals(bookType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same test as hasInvalidBook over the static bookIds set.
     */
    public static boolean hasInvalidBooks() {
        if (bookIds == null || bookIds.size() <= 0) {
            return false;
        }
        Iterator it = bookIds.iterator();
        while (it.hasNext()) {
            Long l = (Long) it.next();
            if (l.longValue() < 0) {
                return true;
            }
            if (TextUtils.isEmpty(getBookTitleCached(l))) {
                String bookType = NovelPrefs.getBookType("" + l);
                if ("pirated".equals(bookType) || "hijack".equals(bookType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts untitled, positive ids in bookIds whose type in the preference map is neither
     * "pirated" nor "hijack", and stops at two. Example: {3, -1, 8}, all untitled and untyped: 3
     * counts, -1 is skipped, and 8 reaches two, so the result is true. An empty type map gives
     * false.
     */
    public static boolean hasMultipleVisibleBooks() {
        Map<String, String> bookTypeMap = NovelPrefs.getBookTypeMap("novel_book_type_map");
        if (bookTypeMap != null && bookTypeMap.size() > 0) {
            if (bookIds == null || bookIds.size() <= 0) {
                return false;
            }
            int i = 0;
            Iterator it = bookIds.iterator();
            while (it.hasNext()) {
                Long l = (Long) it.next();
                if (TextUtils.isEmpty(getBookTitleCached(l))) {
                    String bookType = bookTypeMap.get(String.valueOf(l));
                    if (!"pirated".equals(bookType) && !"hijack".equals(bookType) && l.longValue() > 0) {
                        i++;
                        if (i >= 2) {
                            return true;
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Null or empty titles are dropped, so they never overwrite a known title.
     */
    public static void putBookTitle(long gid, String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (bookTitles == null) {
            bookTitles = new HashMap<>();
        }
        bookTitles.put(Long.valueOf(gid), title);
    }

    /**
     * Offline, the info is always parsed again from the stored JSON; it becomes null on empty or
     * bad JSON. Online, the cached object is reused and parsed only while it is still null. ctx is
     * not read.
     */
    public WelfareInfo loadCachedInfo(Context ctx) {
        if (!NetworkUtils.isNetworkAvailable()) {
            WelfareInfo info;
            try {
                String welfareJson = NovelUtility.getWelfareJson();
                if (!TextUtils.isEmpty(welfareJson)) {
                    info = WelfareInfo.parse(new JSONObject(welfareJson));
                } else {
                    info = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            }
            this.cachedInfo = info;
        }
        if (this.cachedInfo == null) {
            WelfareInfo info = null;
            try {
                String welfareJson = NovelUtility.getWelfareJson();
                if (!TextUtils.isEmpty(welfareJson)) {
                    info = WelfareInfo.parse(new JSONObject(welfareJson));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            this.cachedInfo = info;
        }
        return this.cachedInfo;
    }

    /**
     * Reads the stored free-end time for gid from temp_free_books under Logger.longKey(gid, "").
     * Returns -1 for non-positive gids and 0 when nothing was saved.
     */
    public long getTempFreeTime(long gid) {
        if (gid <= 0) {
            return -1;
        }
        return ReaderUtils.getPrefs(NovelRuntime.getAppContext(), "temp_free_books").getLong(Logger.longKey(gid, ""), 0);
    }

    /**
     * Splits getShelfItems into recommended and other books. The others are sorted by
     * itemComparator, and the recommended ones follow in their original order. Example: A
     * (recommended), B, C gives the sorted B and C, then A. The recommended part is also kept in
     * recommendItems.
     */
    public List<NovelBookShelfItem> getSortedShelfItems(Context ctx) {
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        List shelfItems = getShelfItems(ctx);
        for (int i = 0; i < shelfItems.size(); i++) {
            NovelBookShelfItem novelBookShelfItem = (NovelBookShelfItem) shelfItems.get(i);
            if (isRecommended(novelBookShelfItem.gid)) {
                arrayList.add(novelBookShelfItem);
            } else {
                arrayList2.add(novelBookShelfItem);
            }
        }
        Collections.sort(arrayList2, this.itemComparator);
        arrayList2.addAll(arrayList);
        this.recommendItems = arrayList;
        return arrayList2;
    }

    public static String getLogTag() {
        return "l";
    }

    /**
     * Speed is the bytes gained since the last call for this gid divided by the elapsed
     * milliseconds, then times 1000. Example: 4000 B before, 10000 B now, 2000 ms later gives 6000
     * / 2000 = 3, so 3000 B/s, formatted by FileSizeFormatter with "/S" added. The division is
     * integer and happens first, so a gain smaller than the elapsed milliseconds gives 0.
     */
    public String computeSpeed(long gid, long bytes, int downloadStatus) {
        long time;
        String text;
        if (lastTimes == null) {
            lastTimes = new LongSparseArray<>();
        }
        Long valueOf = lastTimes.get(gid);
        if (valueOf != null) {
            long now = System.currentTimeMillis();
            time = now - valueOf.longValue();
            lastTimes.put(gid, Long.valueOf(now));
        } else {
            time = 0;
            lastTimes.put(gid, Long.valueOf(System.currentTimeMillis()));
        }
        if (lastBytes == null) {
            lastBytes = new LongSparseArray<>();
        }
        long bytesDelta;
        Long valueOf2 = lastBytes.get(gid);
        if (valueOf2 != null) {
            bytesDelta = bytes - valueOf2.longValue();
            lastBytes.put(gid, Long.valueOf(bytes));
        } else {
            bytesDelta = -1;
            lastBytes.put(gid, Long.valueOf(bytes));
        }
        // time is 0 on the first sample for a gid and when two calls fall in the same millisecond;
        // both give "0.00B/S".
        if (time == 0) {
            text = "0.00B/S";
        } else {
            long bytesPerSecond = 1000 * (bytesDelta / time);
            String formatted = new FileSizeFormatter(bytesPerSecond).text;
            if (formatted == null) {
                return "0.00B/S";
            }
            if (lastSpeedTexts == null) {
                lastSpeedTexts = new LongSparseArray<>();
            }
            // A non-zero formatted speed with any status but 193 is shown and remembered.
            // Otherwise the last remembered non-zero text is repeated, or "0.00B/S" when there is
            // none. loadOfflineItems passes 193 for every status except 190 and 192.
            if (!formatted.contains("0.00") && downloadStatus != 193) {
                text = Logger.appendSuffix(formatted, "/S");
                lastSpeedTexts.put(gid, formatted + "/S");
            } else if (lastSpeedTexts.get(gid, null) == null || lastSpeedTexts.get(gid, null).contains("0.00")) {
                text = "0.00B/S";
            } else {
                text = lastSpeedTexts.get(gid, null);
            }
        }
        return text;
    }

    /**
     * Turns each row from queryDownloads into a shelf item whose state text, speed and constructor
     * flags depend on downloadStatus, and keeps the raw list in offlineBooks. Items with gid of 0
     * or less are built but not returned. Every non-zero updateTime is written into
     * lastSegmentCounts, overwriting whatever isStatusChanged stored.
     */
    public final ArrayList<NovelBookShelfItem> loadOfflineItems(Context ctx) {
        DiffUtility.logDiff("NovelBookShelfTab", "getOfflineDatasFromDb", "input offlineBookInfo into NovelBookShelfItemInfo");
        ArrayList<DownloadItem> downloads = SearchBoxDownloadDao.getInstance().queryDownloads();
        this.offlineBooks = downloads;
        if (downloads.size() > 0) {
            if (NovelRuntime.debugEnabled) {
                Log.d("c.c.j.r.a.j1.l", Logger.builderOf("oldOfflineList info count = ").append(downloads.size()).toString());
            }
            Iterator<DownloadItem> it = downloads.iterator();
            while (it.hasNext()) {
                BaseBookInfo item2 = it.next();
                if (NovelRuntime.debugEnabled) {
                    Log.d("c.c.j.r.a.j1.l", Logger.builderOf("oldOfflineList info = ").append(item2.toString()).toString());
                }
            }
        }
        ArrayList<NovelBookShelfItem> arrayList = new ArrayList<>();
        if (downloads.size() == 0) {
            return arrayList;
        }
        Iterator<DownloadItem> it2 = downloads.iterator();
        while (it2.hasNext()) {
            BaseBookInfo bookInfo = it2.next();
            NovelBookShelfItem item;
            String url = bookInfo.url;
            String title = NotificationIdUtils.toSafeName(bookInfo.bookName);
            long gid = bookInfo.gId;
            long bookDownloadId = bookInfo.downloadId;
            long readTime = bookInfo.readTime;
            int needNew = bookInfo.needNew;
            int readType = bookInfo.type;
            int progress = 0;
            long updateTime = bookInfo.updateTime;
            // The percent text starts as the formatted 0.0 and is recomputed from downloadedSize /
            // totalSize only when totalSize is non-zero, so there is no division by zero.
            String formatPercent = NovelShelfUtils.formatPercent(0.0d);
            long operateTime = bookInfo.operateTime;
            long totalSize = bookInfo.totalSize;
            if (totalSize != 0) {
                formatPercent = NovelShelfUtils.formatPercent(((double) bookInfo.downloadedSize) / ((double) totalSize));
            }
            // progress stays 0 when the percent text does not parse as an integer.
            try {
                progress = Integer.parseInt(formatPercent);
            } catch (NumberFormatException e) {
                if (NovelRuntime.debugEnabled) {
                    e.printStackTrace();
                }
            }
            if (bookInfo.updateTime != 0) {
                if (this.lastSegmentCounts == null) {
                    this.lastSegmentCounts = new HashMap<>();
                }
                this.lastSegmentCounts.put(Long.valueOf(gid), Logger.appendLongTo(new StringBuilder(), bookInfo.updateTime, ""));
            }
            DiffUtility.logDiff("NovelBookShelfTab", "getOfflineDatasFromDb", Logger.builderOf("book ").append(bookInfo.bookName)
                    .append(" status ").append(bookInfo.downloadStatus).append("seg status ").append(bookInfo.segStatus)
                    .append(" mHasDownloadJobs ").append(this.hasDownloadJobs).toString());
            String state;
            switch (bookInfo.downloadStatus) {
                // Statuses 190 and 192 sample speed as 192, so a live rate is shown. The 190
                // branch passes updateTime unscaled, while the later branches multiply it by 1000.
                case 190: {
                    this.hasDownloadJobs = true;
                    state = NovelShelfUtils.formatUpdateDuration(ctx, updateTime);
                    String computeSpeed = computeSpeed(bookInfo.gId, bookInfo.downloadedSize, 192);
                    item = new NovelBookShelfItem(url, title, null, state, computeSpeed, false, gid, bookDownloadId, readTime, 1, false, progress, readType, operateTime);
                    item.downloading = true;
                    break;
                }
                case 192: {
                    this.hasDownloadJobs = true;
                    state = progress + ctx.getResources().getString(R.string.novel_percent);
                    String computeSpeed = computeSpeed(bookInfo.gId, bookInfo.downloadedSize, 192);
                    item = new NovelBookShelfItem(url, title, null, state, computeSpeed, false, gid, bookDownloadId, readTime, 1, false, progress, readType, operateTime);
                    item.downloading = true;
                    break;
                }
                // Statuses 193 through 196 and the default branch sample speed as 193, so
                // computeSpeed repeats the last non-zero text instead of a fresh rate.
                case 193: {
                    this.hasDownloadJobs = true;
                    state = NovelShelfUtils.formatUpdateDuration(ctx, 1000 * updateTime);
                    String computeSpeed2 = computeSpeed(bookInfo.gId, bookInfo.downloadedSize, 193);
                    item = new NovelBookShelfItem(url, title, null, state, computeSpeed2, false, gid, bookDownloadId, readTime, 2, false, progress, readType, operateTime);
                    item.downloading = true;
                    break;
                }
                case 194:
                case 195:
                case 196: {
                    this.hasDownloadJobs = true;
                    state = NovelShelfUtils.formatUpdateDuration(ctx, 1000 * updateTime);
                    String computeSpeed2 = computeSpeed(bookInfo.gId, bookInfo.downloadedSize, 193);
                    item = new NovelBookShelfItem(url, title, null, state, computeSpeed2, false, gid, bookDownloadId, readTime, 2, false, progress, readType, operateTime);
                    item.downloading = true;
                    break;
                }
                // With segStatus 1, 2 or 3, a record created less than 15000 ms ago shows the
                // processing text and counts as a pending job. An older one is treated as an
                // interrupted segment: it gets a regular item here and is written back with
                // segment_status 4 below.
                case 200: {
                    boolean segmentInterrupted;
                    if (bookInfo.segStatus == 3 || bookInfo.segStatus == 1 || bookInfo.segStatus == 2) {
                        if (System.currentTimeMillis() - bookInfo.createTime < 15000) {
                            this.hasDownloadJobs = true;
                            item = new NovelBookShelfItem(url, title, null, ctx.getResources().getString(R.string.novel_processing), null, false, gid, bookDownloadId, readTime, 0, false, progress, readType, operateTime);
                            item.downloading = false;
                            break;
                        }
                        DiffUtility.logDiff("NovelBookShelfTab", "", "segmentInterrupt " + true);
                        segmentInterrupted = true;
                    } else {
                        segmentInterrupted = false;
                    }
                    // A null latestChapter falls back to the no-data string.
                    String latestChapter = bookInfo.latestChapter == null ? DisplayUtil.getString(R.string.novel_have_no_data) : bookInfo.latestChapter;
                    state = NovelShelfUtils.formatUpdateDuration(ctx, 1000 * updateTime);
                    // needNew of 1 sets the new mark, and the boolean after the 0 flag is true
                    // when downloadId is 0 or more.
                    item = new NovelBookShelfItem(url, title, latestChapter, state, null, needNew == 1, gid, bookDownloadId, readTime, 0, bookDownloadId >= 0, -1, readType, operateTime);
                    if (segmentInterrupted) {
                        // Persist segment status 4 for the interrupted download in the downloads provider
                        SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
                        long downloadId = item.downloadId;
                        // Setting dataChanged makes the next getShelfItems rebuild instead of
                        // reusing its cache.
                        dao.dataChanged = true;
                        DiffUtility.logDiff("SearchboxDownloadManager", "setSegmentStatus",
                                Logger.builderOf("setSegmentStatus time ").append(System.currentTimeMillis())
                                .append(" thread ").append(Thread.currentThread().getId())
                                .append(" , downloadid ").append(downloadId).append(" status ").append(4).toString());
                        ContentValues values = new ContentValues();
                        JSONObject extraInfo = new JSONObject();
                        try {
                            extraInfo.put("segment_status", 4);
                            extraInfo.put("status_timestamp", System.currentTimeMillis());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        values.put("extra_info", extraInfo.toString());
                        // The row is matched on _id equal to the item's download id. Its
                        // extra_info column is set to a JSON object holding only segment_status
                        // and status_timestamp.
                        NovelRuntime.getAppContext().getContentResolver().update(ProviderContract.contentUri, values,
                                "_id = ?", new String[]{String.valueOf(downloadId)});
                    }
                    break;
                }
                default: {
                    this.hasDownloadJobs = true;
                    state = NovelShelfUtils.formatUpdateDuration(ctx, updateTime);
                    String computeSpeed3 = computeSpeed(bookInfo.gId, bookInfo.downloadedSize, 193);
                    item = new NovelBookShelfItem(url, title, null, state, computeSpeed3, false, gid, bookDownloadId, readTime, 3, false, -1, readType, operateTime);
                    item.downloading = true;
                    break;
                }
            }
            // readPosition is copied for every status.
            item.extraInfo = bookInfo.readPosition;
            if (item.gid > 0) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }


    /**
     * Counts the distinct gids from queryDownloads plus the pending gids, minus those whose
     * recommended flag is true. Non-positive gids are counted but never subtracted. Flags come
     * from recommendStates, or else from the recommend_state preference map, parsed as a boolean
     * string and false when missing or unreadable, and are then cached. Example: {4, 9, -2} with 9
     * recommended gives 3 - 1 = 2.
     */
    public int countNonRecommendedBooks() {
        Set<Long> hashSet = new HashSet<>();
        ArrayList<DownloadItem> queryDownloads = SearchBoxDownloadDao.getInstance().queryDownloads();
        Set<Long> pendingDownloadGids = SearchBoxDownloadDao.getInstance().getPendingDownloadGids();
        for (BaseBookInfo bookInfo : queryDownloads) {
            if (bookInfo != null) {
                hashSet.add(Long.valueOf(bookInfo.gId));
            }
        }
        hashSet.addAll(pendingDownloadGids);
        int size = hashSet.size();
        Map<String, ?> all = ReaderUtils.getPrefs(NovelRuntime.getAppContext(), "recommend_state").getAll();
        Iterator<Long> it = hashSet.iterator();
        while (it.hasNext()) {
            Long l = it.next();
            if (l.longValue() > 0) {
                // If the cache map does not exist yet, it is created and the full distinct count
                // is returned at once, with no recommended books subtracted.
                if (this.recommendStates == null) {
                    this.recommendStates = new ConcurrentHashMap<>();
                    return hashSet.size();
                }
                Boolean bool = this.recommendStates.get("" + l);
                if (bool != null) {
                    if (!bool.booleanValue()) {
                        continue;
                    }
                    size--;
                } else {
                    boolean parseBoolean;
                    if (all.get(String.valueOf(l)) != null) {
                        try {
                            parseBoolean = Boolean.parseBoolean(String.valueOf(all.get(String.valueOf(l))));
                        } catch (Exception e) {
                            NovelLog.logException(e);
                            parseBoolean = false;
                        }
                    } else {
                        parseBoolean = false;
                    }
                    this.recommendStates.put("" + l, Boolean.valueOf(parseBoolean));
                    if (!parseBoolean) {
                        continue;
                    }
                    size--;
                }
            } else {
                continue;
            }
        }
        return size;
    }

    /**
     * Sends a BookFreeRequest keyed by the gid string. The FreeEndTimeCallback, built with onEvent
     * and gid, handles the response.
     */
    public void loadBookInfo(long gid, ShelfItemCallback onEvent) {
        BookFreeRequest bookFreeRequest = new BookFreeRequest(Logger.longKey(gid, ""));
        bookFreeRequest.callback = new FreeEndTimeCallback(this, onEvent, gid);
        bookFreeRequest.requestAd();
    }

    /**
     * Puts each incoming item into hashMap, which is changed in place and returned. On a gid clash
     * readType decides: the larger wins, and if either side is -1 the existing item stays. A tie
     * is settled by download id below. The loser's download id is recorded per gid and, after the
     * loop, handed to DeleteSameGidTask on the delSameGidNovelItems thread.
     */
    public final HashMap<Long, NovelBookShelfItem> mergeItems(HashMap<Long, NovelBookShelfItem> hashMap, ArrayList<NovelBookShelfItem> arrayList) {
        HashMap<Long, Long> hashMap2 = null;
        Iterator<NovelBookShelfItem> it = arrayList.iterator();
        while (it.hasNext()) {
            NovelBookShelfItem novelBookShelfItem = it.next();
            long gid = novelBookShelfItem.gid;
            if (!hashMap.containsKey(gid)) {
                hashMap.put(gid, novelBookShelfItem);
            } else {
                if (NovelRuntime.debugEnabled) {
                    Log.d(getLogTag(), "has same gid item need del");
                }
                // Keep one item per gid and record the download id of the dropped duplicate for deletion
                if (hashMap2 == null) {
                    hashMap2 = new HashMap<>();
                }
                // Defaults to the incoming item's id, which is the one dropped whenever the
                // existing item is kept.
                long droppedDownloadId = novelBookShelfItem.downloadId;
                int existingReadType = hashMap.get(gid).readType;
                int incomingReadType = novelBookShelfItem.readType;
                int comparison = -2;
                if (!(existingReadType == -1 || incomingReadType == -1)) {
                    if (existingReadType > incomingReadType) {
                        comparison = 1;
                    } else if (existingReadType < incomingReadType) {
                        comparison = -1;
                    } else {
                        comparison = 0;
                    }
                }
                switch (comparison) {
                    case -1:
                        droppedDownloadId = hashMap.get(gid).downloadId;
                        hashMap.remove(Long.valueOf(gid));
                        hashMap.put(gid, novelBookShelfItem);
                        break;
                    case 0:
                        long existingDownloadId = hashMap.get(gid).downloadId;
                        long incomingDownloadId = novelBookShelfItem.downloadId;
                        int order = 1;
                        // Tie on readType: order is 1 (keep existing) when the existing id is
                        // above 0 and the incoming one below 0, -1 (take incoming) when the
                        // existing id is 0 or less and the incoming above 0, and 0 (keep existing)
                        // otherwise. Example: existing -1 and incoming 42 means the incoming item
                        // replaces it, and -1 is recorded as dropped.
                        if (existingDownloadId <= 0 || incomingDownloadId >= 0) {
                            order = (existingDownloadId <= 0 && incomingDownloadId > 0) ? -1 : 0;
                        }
                        if (order == -1) {
                            droppedDownloadId = hashMap.get(gid).downloadId;
                            hashMap.remove(Long.valueOf(gid));
                            hashMap.put(gid, novelBookShelfItem);
                        }
                        break;
                }
                // Only the last clash per gid is kept, since put overwrites earlier entries for
                // that gid.
                hashMap2.put(gid, Long.valueOf(droppedDownloadId));
            }
        }
        if (!(hashMap2 == null || hashMap2.isEmpty() || !hashMap2.keySet().iterator().hasNext())) {
            NovelShelfUtil.runOnThread(new DeleteSameGidTask(this, hashMap2), "delSameGidNovelItems", 1);
        }
        return hashMap;
    }

    /**
     * Turns the saved update-time string for gid into a hashed key, inserts it as a new-tip alert,
     * and removes the entry. Nothing happens when no entry exists.
     */
    public void removeSegmentStatus(long gid) {
        if (this.lastSegmentCounts != null && this.lastSegmentCounts.size() > 0 && this.lastSegmentCounts.containsKey(Long.valueOf(gid))) {
            String key = NovelPrefs.buildHashedKey(Logger.longKey(gid, ""), this.lastSegmentCounts.get(Long.valueOf(gid)));
            NewTipAlertControl.getInstance().insertAlert(key);
            this.lastSegmentCounts.remove(Long.valueOf(gid));
        }
    }

    /**
     * Double-checked lazy creation under the class lock; resetInstance sets the reference back to
     * null.
     */
    public static BookShelfManager getInstance() {
        if (instance == null) {
            synchronized (BookShelfManager.class) {
                if (instance == null) {
                    instance = new BookShelfManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns shelfItems while dataChanged is false and the list is non-empty, the exact opposite
     * of isShelfEmpty. Otherwise it merges txt records, online items and local download items in
     * that order, so on clashes readType does not decide, the earlier source stays. Items whose
     * title is empty or "null" are dropped. A throwable stops the build with whatever was
     * collected so far, and the flag is still cleared.
     */
    public List<NovelBookShelfItem> getShelfItems(Context ctx) {
        NovelBookShelfItem novelBookShelfItem;
        if (!SearchBoxDownloadDao.getInstance().dataChanged && this.shelfItems != null && this.shelfItems.size() > 0) {
            return this.shelfItems;
        }
        List<NovelBookShelfItem> arrayList3 = new ArrayList<>();
        try {
            ArrayList<NovelBookShelfItem> local = loadOfflineItems(ctx);
            ArrayList<NovelBookShelfItem> loadOnlineItems = loadOnlineItems();
            List<BookRecord> listTxtRecords = SearchBoxDownloadDao.getInstance().listTxtRecords();
            ArrayList<NovelBookShelfItem> arrayList4;
            if (listTxtRecords == null || listTxtRecords.isEmpty()) {
                arrayList4 = null;
            } else {
                arrayList4 = new ArrayList<>();
                for (BookRecord record : listTxtRecords) {
                    novelBookShelfItem = toOfflineItem(record);
                    // Records with operateStatus "del" are still converted, so their update time
                    // reaches lastSegmentCounts, but they stay off the shelf.
                    if (!TextUtils.equals(record.operateStatus, "del")) {
                        arrayList4.add(novelBookShelfItem);
                    }
                }
            }
            //以下是通过 HashMap<Long, NovelBookShelfItem> 来滤重选择
            HashMap<Long, NovelBookShelfItem> hashMap = new HashMap<>();
            if (arrayList4 != null && arrayList4.size() > 0) {
                hashMap = mergeItems(hashMap, arrayList4);
            }
            if (loadOnlineItems.size() > 0) {
                hashMap = mergeItems(hashMap, loadOnlineItems);
            }
            if (local.size() > 0) {
                hashMap = mergeItems(hashMap, local);
            }
            for (Map.Entry<Long, NovelBookShelfItem> entry : hashMap.entrySet()) {
                NovelBookShelfItem novelBookShelfItem2 = entry.getValue();
                if (novelBookShelfItem2 != null && !isCoverMissing(novelBookShelfItem2)) {
                    arrayList3.add(entry.getValue());
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        this.shelfItems = arrayList3;
        // After this, later calls return the same list until the DAO marks the data as changed
        // again.
        SearchBoxDownloadDao.getInstance().dataChanged = false;
        return this.shelfItems;
    }

    /**
     * Parses the argument as a gid, looks up its download record and returns that record's url
     * field; null when no record is found.
     */
    public String getBookTitle(String url) {
        long parseGid = NovelUtility.parseLongSafely(url);
        BaseBookInfo queryRecord = SearchBoxDownloadDao.getInstance().queryRecord(parseGid, false);
        if (queryRecord != null) {
            return queryRecord.url;
        }
        return null;
    }

    /** Whether the shelf's rows can be read: the novel runtime has its app context (the downloads provider's). */
    public boolean isDataReady() {
        return NovelRuntime.getAppContext() != null;
    }

    /**
     * Gives 0 before the first build.
     */
    public int getShelfItemCount() {
        if (this.shelfItems == null) {
            return 0;
        }
        return this.shelfItems.size();
    }


    /**
     * Builds an item through toOnlineItem for each unfinished download, skipping gids present in
     * the DAO's downloading list. The type map is read once and shared by every conversion.
     */
    public final ArrayList loadOnlineItems() {
        ArrayList<BookInfo> queryUnfinishedDownloads = SearchBoxDownloadDao.getInstance().queryUnfinishedDownloads();
        LongSparseArray<BookInfo> downloadingBooks = SearchBoxDownloadDao.getInstance().getDownloadingBooks();
        ArrayList arrayList = new ArrayList();
        Map<String, String> bookTypeMap = NovelPrefs.getBookTypeMap("novel_book_type_map");
        if (downloadingBooks.size() <= 0) {
            for (BookInfo bookInfo : queryUnfinishedDownloads) {
                NovelBookShelfItem online = toOnlineItem(bookInfo, bookTypeMap);
                if (online != null) {
                    arrayList.add(online);
                }
            }
        } else {
            for (BookInfo bookInfo2 : queryUnfinishedDownloads) {
                BookInfo bookInfo3 = downloadingBooks.get(bookInfo2.gId);
                if (bookInfo3 == null) {
                    NovelBookShelfItem online2 = toOnlineItem(bookInfo2, bookTypeMap);
                    if (online2 != null) {
                        arrayList.add(online2);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Starts loadBookInfo with a BookFreeCallback; an exception thrown while sending is logged,
     * not rethrown.
     */
    public void loadAndShowBook(Context ctx, long gid, boolean showTip) {
        try {
            loadBookInfo(gid, new BookFreeCallback(this, gid, ctx, showTip));
        } catch (Exception e) {
            NovelLog.logErrorWithTag(getLogTag(), e.getMessage());
        }
    }

    /**
     * A title equal to the string "null" counts as missing, just like an empty one.
     */
    public final boolean isCoverMissing(NovelBookShelfItem info) {
        return TextUtils.isEmpty(info.itemTitle) || info.itemTitle.equals("null");
    }

    /**
     * True only when showTip is set and the reader-resumed flag is true; both toast methods return
     * early otherwise.
     */
    public final boolean isPermitted(boolean showTip) {
        if (!showTip) {
            return false;
        }
        if (NovelCoreReaderManagerCallbackImpl.readerResumed) {
            return true;
        }
        return false;
    }

    /**
     * Non-positive ids are never recommended. The flag comes from the in-memory map, or else from
     * the recommend_state preference (false when absent), and the result is then cached.
     */
    public boolean isRecommended(long id) {
        if (id <= 0) {
            return false;
        }
        if (this.recommendStates == null) {
            this.recommendStates = new ConcurrentHashMap<>();
        }
        Boolean bool = this.recommendStates.get("" + id);
        if (bool != null) {
            return bool.booleanValue();
        }
        boolean recommended = false;
        if (ReaderUtils.getPrefs(NovelRuntime.getAppContext(), "recommend_state").getBoolean("" + id, false)) {
            recommended = true;
        }
        this.recommendStates.put(Logger.longKey(id, ""), Boolean.valueOf(recommended));
        return recommended;
    }

    /**
     * 判断更新状态是否变化
     * */
    public boolean isStatusChanged(BookRecord item) {
        // An item with updateTime 0 never reports a change, and the first sighting of a gid only
        // stores the value. Example: stored "100" and a new 100 gives false; a new 120 stores
        // "120" and gives true.
        if (item == null || item.updateTime == 0) {
            return false;
        }
        if (this.lastSegmentCounts == null) {
            this.lastSegmentCounts = new HashMap<>();
        }
        String lastUpdateTime = this.lastSegmentCounts.get(Long.valueOf(item.gId));
        String appendLongTo = Logger.appendLongTo(new StringBuilder(), item.updateTime, "");
        if (TextUtils.isEmpty(lastUpdateTime)) {
            this.lastSegmentCounts.put(Long.valueOf(item.gId), appendLongTo);
            return false;
        } else if (lastUpdateTime.equals(appendLongTo)) {
            return false;
        } else {
            this.lastSegmentCounts.put(Long.valueOf(item.gId), appendLongTo);
            return true;
        }
    }

    /**
     * Linear search of the records from the last loadOfflineItems call; returns the bookPath of
     * the first match, or null when none matches or nothing was loaded yet.
     */
    public String findOfflineTitle(long gid) {
        if (this.offlineBooks == null) {
            return null;
        }
        for (BaseBookInfo bookInfo : this.offlineBooks) {
            if (bookInfo.gId == gid) {
                return bookInfo.bookPath;
            }
        }
        return null;
    }

    /**
     * The state text is set only for contentType 1, or when the book type is "pirated" and
     * contentType is not 3. It is the duration formatter applied to now minus updateTime times
     * 1000; for example, updateTime 60 subtracts 60000. isStatusChanged is called only to refresh
     * lastSegmentCounts, and its result is ignored.
     */
    public NovelBookShelfItem toOnlineItem(BookInfo bookInfo, Map<String, String> bookTypeMap) {
        Context ctx = NovelRuntime.getAppContext();
        String state = null;
        if (bookInfo == null) {
            return null;
        }
        int contentType = bookInfo.contentType;
        String bookStatus = "";
        String chaptercount = "";
        String lastchapter = "";
        float readProgress = bookInfo.readProgress;
        long updateTime = bookInfo.updateTime;
        isStatusChanged(bookInfo);
        if (1 == contentType) {
            state = NovelShelfUtils.formatUpdateDuration(ctx, System.currentTimeMillis() - (1000 * bookInfo.updateTime));
        }
        // The type comes from the supplied map, or from the per-id preference when no map is
        // given.
        if (TextUtils.isEmpty(state) && "pirated".equals(bookTypeMap == null ? NovelPrefs.getBookType("" + bookInfo.gId) : bookTypeMap.get(String.valueOf(bookInfo.gId))) && 3 != contentType) {
            state = NovelShelfUtils.formatUpdateDuration(ctx, System.currentTimeMillis() - (1000 * bookInfo.updateTime));
        }
        // optString gives "" for a missing key, and bad JSON leaves all three fields empty.
        try {
            String extra = bookInfo.extra;
            if (!TextUtils.isEmpty(extra)) {
                JSONObject detail = new JSONObject(extra);
                bookStatus = detail.optString("status");
                chaptercount = detail.optString("chapter_count");
                lastchapter = detail.optString("last_chapter_index");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NovelBookShelfItem novelBookShelfItem = new NovelBookShelfItem(bookInfo.url, bookInfo.bookName, bookInfo.title, state, null, bookInfo.needNew == 1, bookInfo.gId, bookInfo.totalSize, bookInfo.readTime, 0, bookInfo.totalSize > 0, -1, bookInfo.type, bookInfo.operateTime, bookInfo.hijackExtra, bookInfo.extra, bookInfo.sourceTag, bookInfo.accessTime, contentType, readProgress, updateTime, bookInfo.currentCid, bookInfo.currentChapter, bookStatus, chaptercount, lastchapter, bookInfo.readPosition);
        if (NovelRuntime.debugEnabled) {
            Log.d(getLogTag(), "getOnlineDatasFromDb info  " + novelBookShelfItem);
        }
        return novelBookShelfItem;
    }

    /**
     * Converts a txt record: the name gets ".txt", the cover url reuses the record url, and
     * filePath comes from src. A non-zero updateTime is stored in lastSegmentCounts without change
     * detection.
     */
    public NovelBookShelfItem toOfflineItem(BookRecord record) {
        if (record.updateTime != 0) {
            if (this.lastSegmentCounts == null) {
                this.lastSegmentCounts = new HashMap<>();
            }
            this.lastSegmentCounts.put(Long.valueOf(record.gId), Logger.appendLongTo(new StringBuilder(), record.updateTime, ""));
        }
        NovelBookShelfItem novelBookShelfItem = new NovelBookShelfItem(record.url, record.bookName + ".txt", record.title, null, null, record.needNew == 1, record.gId, record.totalSize, record.readTime, 0, record.totalSize > 0, -1, record.type, record.operateTime);
        novelBookShelfItem.coverUrl = record.url;
        String cinfoStr = ((BookInfo) record).currentChapter;
        novelBookShelfItem.extraInfo = record.readPosition;
        novelBookShelfItem.filePath = record.src;
        return novelBookShelfItem;
    }

    /**
     * download记录数据变了 或者  列表空了
     * */
    public boolean isShelfEmpty() {
        if (SearchBoxDownloadDao.getInstance().dataChanged || this.shelfItems == null || this.shelfItems.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * The body is empty, so calls have no effect.
     */
    public void onEventReceived(Context ctx, ShelfItem item, long freeTime) {}

    /**
     * Drops the items whose gid is in gids from the cached list and refreshes the attached view.
     * Download records and the dataChanged flag are untouched, so only memory and the view change
     * here.
     */
    public void removeBooks(Set<Long> gids) {
        List<NovelBookShelfItem> newItems = new ArrayList<>();
        if (this.shelfItems == null || this.shelfItems.size() == 0) {
            return;
        }
        for (NovelBookShelfItem item : this.shelfItems) {
            if (!gids.contains(item.gid)) {
                newItems.add(item);
            }
        }
        this.shelfItems = newItems;
        if (this.shelfView != null) {
            this.shelfView.setItems(newItems);
            this.shelfView.refreshAll(true);
        }
    }

    /**
     * Only the singleton reference is cleared; static caches such as bookIds, bookTitles and the
     * speed samples are kept.
     */
    public void resetInstance() {
        instance = null;
    }

    /**
     * Writes under Logger.longKey(gid, ""), the same key getTempFreeTime reads; non-positive gids
     * are ignored. apply() commits in the background.
     */
    public void saveTempFreeTime(long gid, long time) {
        if (gid <= 0) {
            return;
        }
        SharedPreferences.Editor edit = ReaderUtils.getPrefs(NovelRuntime.getAppContext(), "temp_free_books").edit();
        edit.putLong(Logger.longKey(gid, ""), time);
        edit.apply();
    }

    /**
     * Writes every entry through one editor and one apply, keyed by String.valueOf(gid). A null or
     * empty array writes nothing.
     */
    public void saveTempFreeTimes(LongSparseArray<Long> freeEndTimes) {
        if (freeEndTimes != null && freeEndTimes.size() > 0) {
            SharedPreferences.Editor edit = ReaderUtils.getPrefs(NovelRuntime.getAppContext(), "temp_free_books").edit();
            for (int i = 0; i < freeEndTimes.size(); i++) {
                long keyAt = freeEndTimes.keyAt(i);
                Long l = (Long) freeEndTimes.get(keyAt);
                edit.putLong(String.valueOf(keyAt), l);
            }
            edit.apply();
        }
    }

    /** Whether the book still carries the shelf's "new" tag (set when a preset book is added). */
    public boolean isNewBook(long gid) {
        return ReaderUtils.getPrefs(NovelRuntime.getAppContext(), "new_books").getBoolean(String.valueOf(gid), false);
    }

    /**
     * Passing false removes the key, so isNewBook falls back to false.
     */
    public void setNewBook(long gid, boolean isNew) {
        SharedPreferences.Editor edit = ReaderUtils.getPrefs(NovelRuntime.getAppContext(), "new_books").edit();
        if (isNew) {
            edit.putBoolean(String.valueOf(gid), true);
        } else {
            edit.remove(String.valueOf(gid));
        }
        edit.apply();
    }

    /**
     * Counts a server update of a shelf book once (by gid and word count): the book gets its
     * update mark (bookneednew). False when this update was counted before.
     */
    public boolean addUpdatedBook(BookInfo book) {
        // A new word count for the same gid makes a new key, so each wordCount change can mark the
        // book again.
        String key = XHRFactory.buildKey(String.valueOf(book.gId), String.valueOf(book.wordCount));
        if (!UpdateRecordCache.getInstance().addRecord(key)) {
            return false;
        }
        SearchBoxDownloadDao.getInstance().updateBookNeedNew(book.gId, 1);
        return true;
    }

    /** Clears the book's update mark (bookneednew) in the shelf table. */
    public void markRead(long gid) {
        SearchBoxDownloadDao.getInstance().updateBookNeedNew(gid, 0);
    }

    /** The downloaded file of the shelf book gid, from its download record; null when there is none. */
    public String getFilePath(long gid) {
        BookRecord record = SearchBoxDownloadDao.getInstance().getBookByGid(String.valueOf(gid));
        if (record == null || record.downloadId <= 0) {
            return null;
        }
        return SearchBoxDownloadDao.getInstance().getFilePath(String.valueOf(record.downloadId));
    }

    /**
     * Writes the preference and the memory map together, so isRecommended sees the new value at
     * once; non-positive ids are ignored.
     */
    public void setRecommended(long bookId, boolean recommended) {
        if (bookId <= 0) {
            return;
        }
        SharedPreferences.Editor edit = ReaderUtils.getPrefs(NovelRuntime.getAppContext(), "recommend_state").edit();
        edit.putBoolean("" + bookId, recommended);
        if (this.recommendStates == null) {
            this.recommendStates = new ConcurrentHashMap<>();
        }
        this.recommendStates.put(Logger.longKey(bookId, ""), Boolean.valueOf(recommended));
        edit.apply();
    }

    /**
     * Stores the pair in static fields of NovelReaderAdHelper, shared by every user of that class.
     */
    public void setUrlParams(String urlParams, String urlParamValue) {
        NovelReaderAdHelper.urlParamKey = urlParams;
        NovelReaderAdHelper.urlParamValue = urlParamValue;
    }

    /**
     * gids of 82800000 and above never get the guide. Below that, it shows only while
     * reader_login_guide_time in novel_one_time_flags is still unset (-1).
     */
    public boolean shouldShowLoginGuide(long gid) {
        if (gid >= 82800000) {
            return false;
        }
        return NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", 0).getLong("reader_login_guide_time", -1) == -1;
    }

    /**
     * Builds the text from the prefix string and the gid; an empty result shows nothing.
     */
    public final void showTempFreeHint(Context context, long gid, boolean showTip) {
        if (!isPermitted(showTip)) {
            return;
        }
        String buildTempFreeText = NovelUtility.buildTempFreeText(NovelRuntime.getAppContext().getResources().getString(R.string.novel_temp_free_prefix), gid);
        if (!TextUtils.isEmpty(buildTempFreeText)) {
            NoticeMaker.create(context, buildTempFreeText).show(false);
        }
    }

    /**
     * Needs the shared VipToastView view, whose text view, when present, gets the message. Current
     * toasts from both helpers are cancelled first. A ShowViewToastTask is then posted to
     * ToastHelper's handler with the application context and the 135dp offset.
     */
    public final void showTipView(Context ctx, String text, boolean showTip) {
        if (!isPermitted(showTip)) {
            return;
        }
        View view = VipToastView.getInstance().view;
        if (view != null) {
            TextView textView = VipToastView.getInstance().textView;
            if (textView != null) {
                textView.setText(text);
            }
            NoticeMaker noticeMaker = new NoticeMaker(ctx);
            int offset = ctx.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_135dp);
            if (noticeMaker.context != null) {
                ToastHelper.cancelToast();
                ShelfTtsHelper.cancelToast();
                Context applicationContext = noticeMaker.context.getApplicationContext();
                ToastHelper.sHandler.post(new ShowViewToastTask(applicationContext, view, offset));
            }
        }
    }
}
