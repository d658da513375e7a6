/*
 * Sends reader page statistics through NovelShelfUtil.logEventWithExt. reportShow logs event 933,
 * and reportPv logs event 856 for a chapter view; both add membership from DefaultState.DEFAULT.
 * If the current book is flagged hijacked, the source, from and page values change. If that book
 * also has no sourceId, its book id is resolved from its name and author. reportPv remembers the
 * last chapter id to drop repeats in vertical page mode, and reads a per-chapter permission map
 * that resetMap clears.
 */
package app.novel.reader.ui;

import android.text.TextUtils;

import app.base.util.log.Logger;
import app.novel.reader.DefaultState;
import app.novel.reader.NovelUtility;
import novel.ad.util.NovelAdUtils;
import app.reader.data.ReaderServiceHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.discovery.ui.NovelLog;
import app.db.download.SearchBoxDownloadDao;
import app.novel.pay.PayStatistics;
import app.novel.tts.pay.NovelShelfUtil;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import reader.manager.BookInfo;
import reader.manager.ReaderManager;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelReaderPvUtils {
    public static NovelReaderPvUtils instance;
    /**
     * Starts empty. In vertical mode, a packageId with an empty first field such as ":1:0" matches
     * it and is dropped, even on the first call.
     */
    public String lastCid = "";
    /**
     * Permission source per chapter id. When present and non-empty, it becomes reportPv's third
     * label and takes precedence over the offline file path.
     */
    public ConcurrentHashMap<String, String> permissionByCid = new ConcurrentHashMap<>();

    /**
     * from and source fall back to "novel" when PayStatistics returns an empty value. The bookId
     * argument is replaced only for a hijacked book that has no sourceId.
     */
    public void reportShow(String bookId) {
        HashMap<String, String> params = new HashMap<>();
        String from = PayStatistics.getDefaultFrom();
        if (TextUtils.isEmpty(from)) {
            from = "novel";
        }
        String source = PayStatistics.source;
        if (TextUtils.isEmpty(source)) {
            source = "novel";
        }
        BookInfo book = ReaderServiceHolder.repository.currentBook;
        String page = "reader";
        // A hijacked book always overrides source, from and page, whether or not its id was
        // resolved.
        if (book != null && book.hijacked) {
            if (TextUtils.isEmpty(book.sourceId)) {
                NovelCoreReaderManagerCallbackImpl callback = new NovelCoreReaderManagerCallbackImpl(NovelRuntime.getAppContext());
                bookId = callback.resolveBookId(book.bookName, book.authorName);
            }
            source = "aladdin_zhuanma";
            from = "novel_hijack";
            page = "encodereader";
        }
        params.put("bookid", bookId);
        params.put("membership", DefaultState.DEFAULT.membership);
        int vip = DefaultState.DEFAULT.isVip;
        params.put("is_vip", String.valueOf(vip));
        // vip_type is added only when is_vip is 1.
        if (vip == 1) {
            params.put("vip_type", String.valueOf(DefaultState.DEFAULT.vipType));
        }
        NovelShelfUtil.logEventWithExt("933", "show", page, "", from, source, params);
    }

    /**
     * packageId needs at least three colon-separated fields: the chapter id, then two flags where
     * "1" means free and offline. For example, "c12:1:0" logs status "online" with category
     * "free_chapter".
     */
    public void reportPv(String packageId) {
        BookInfo mRepositoryState;
        String wifiStatus;
        String category;
        String[] strings;
        String bookName;
        int vip;
        String cid;
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        // Java's split drops trailing empty fields, so "c12:1:" counts as two fields. Like
        // "c12:1", it ends the call before lastCid changes.
        if (packageId.split(":").length < 3) {
            return;
        }
        strings = packageId.split(":");
        long gid = NovelUtility.getCurrentGid();
        cid = strings[0];
        // Only vertical page mode skips a repeated chapter id. In other modes the same chapter is
        // logged every time, and lastCid is still updated.
        if (NovelAdUtils.isVerticalPageMode() && TextUtils.equals(this.lastCid, cid)) {
            NovelLog.logDebugWithTag("NovelReaderPvUtils", Logger.concatBuilder("return ! duplicate cid pv in vertical mode cid = ", cid, ", mLastReaderPvCid = ").append(this.lastCid).toString());
            return;
        }
        this.lastCid = cid;
        if (TextUtils.equals(strings[1], "1")) {
            category = "free_chapter";
        } else {
            category = "paid_chapter";
        }
        if (TextUtils.equals(strings[2], "1")) {
            wifiStatus = "offline";
        } else {
            wifiStatus = "online";
        }
        mRepositoryState = ReaderServiceHolder.repository.currentBook;
        String bookid;
        HashMap<String, String> map = new HashMap<>();
        // Unlike reportShow, a hijacked book that has a sourceId still reports the current gid as
        // its bookid.
        if (mRepositoryState != null && mRepositoryState.hijacked && TextUtils.isEmpty(mRepositoryState.sourceId)) {
            NovelCoreReaderManagerCallbackImpl callback = new NovelCoreReaderManagerCallbackImpl(NovelRuntime.getAppContext());
            bookid = callback.resolveBookId(mRepositoryState.bookName, mRepositoryState.authorName);
        } else {
            bookid = String.valueOf(gid);
        }
        map.put("bookid", bookid);
        map.put("source", PayStatistics.getDefaultFrom());
        // slog is looked up with the bookid stored just above.
        map.put("slog", PayStatistics.getExtra(map.get("bookid")));
        String membership = DefaultState.DEFAULT.membership;
        map.put("membership", membership);
        String permSource;
        if (this.permissionByCid != null && !TextUtils.isEmpty(cid) && this.permissionByCid.get(cid) != null) {
            NovelLog.logDebugWithTag("NovelReaderPvUtils", Logger.concatBuilder("getPermSourceByCid cid = ", cid, ", permission = ").append(this.permissionByCid.get(cid)).toString());
            permSource = this.permissionByCid.get(cid);
        } else {
            permSource = null;
        }
        // The third label is chosen in this order: the chapter's permission source, then the
        // offline file path for the gid. A hijacked book overrides both with "aladdin_zhuanma".
        bookName = permSource;
        if (TextUtils.isEmpty(permSource)) {
            bookName = SearchBoxDownloadDao.getInstance().getOfflineFilePath(gid);
        }
        if (mRepositoryState != null && mRepositoryState.hijacked) {
            bookName = "aladdin_zhuanma";
        }
        String from;
        if (mRepositoryState != null && mRepositoryState.hijacked) {
            from = "novel_hijack";
        } else {
            from = "novel";
        }
        if (!TextUtils.isEmpty(NovelUtility.getTraceLog())) {
            map.put("trace_log", NovelUtility.getTraceLog());
        }
        // The value stored under "cid" is the chapter title returned by ReaderManager.
        String chapterId = ReaderManager.getInstance(NovelRuntime.getAppContext()).getChapterTitle();
        if (!TextUtils.isEmpty(chapterId)) {
            map.put("cid", chapterId);
        }
        // Book name, author and VIP fields are added only when a current book exists.
        if (mRepositoryState != null) {
            String author = "";
            if (!TextUtils.isEmpty(mRepositoryState.bookName)) {
                map.put("bookname", mRepositoryState.bookName);
            }
            // A hijacked book's author comes from authorName. Other books parse "author" from
            // extraJson; malformed JSON leaves it empty, so no author key is added.
            if (mRepositoryState.hijacked) {
                if (!TextUtils.isEmpty(mRepositoryState.authorName)) {
                    author = mRepositoryState.authorName;
                }
            } else {
                packageId = mRepositoryState.extraJson;
                if (!TextUtils.isEmpty(packageId)) {
                    try {
                        author = new JSONObject(packageId).optString("author", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(author)) {
                map.put("author", author);
            }
            vip = DefaultState.DEFAULT.isVip;
            map.put("is_vip", String.valueOf(vip));
            if (vip == 1) {
                map.put("vip_type", String.valueOf(DefaultState.DEFAULT.vipType));
            }
        }
        NovelShelfUtil.logEventWithExt("856", wifiStatus, category, bookName, from, PayStatistics.getDefaultFrom(), map);
    }

    /**
     * Double-checked creation under the class lock.
     */
    public static NovelReaderPvUtils getInstance() {
        if (instance == null) {
            synchronized (NovelReaderPvUtils.class){
                if (instance == null) {
                    instance = new NovelReaderPvUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Clears only the permission map. lastCid is kept, so the vertical-mode repeat check still
     * applies to the next reportPv call.
     */
    public void resetMap() {
        NovelLog.logDebugWithTag("NovelReaderPvUtils", "resetMap");
        if (this.permissionByCid != null) {
            this.permissionByCid.clear();
        }
    }
}
