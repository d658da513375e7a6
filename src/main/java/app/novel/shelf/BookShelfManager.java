/*
 * Keeps the novel bookshelf in the download database and opens shelved books in the reader or the
 * player. Books come in either from a JSON command whose "data" field is an intent URI, or from a
 * NovelBook that buildBookModel turns into a BookInfo. addBookToShelf and addBook then record a
 * type preference, write the row, clear its need-new flag and bump the shelf refresh time.
 * startReader sends a book to the novel home screen, the audio player, openOnlineBook or
 * openLocalBook. Both open paths install a ReaderNovelBook as NovelManager's reader callback
 * before passing it to ReaderManager.
 */
package app.novel.shelf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.ui.toast.NoticeMaker;
import reader.book.ReaderNovelBook;
import reader.manager.NovelBook;
import reader.manager.ReaderManager;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.pay.PayStatistics;
import app.novel.discovery.ui.ConfigFlags;
import app.novel.discovery.ui.NovelLog;
import app.db.download.SearchBoxDownloadDao;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.base.BaseBookInfo;
import app.player.base.VideoPlayerApi;
import app.novel.reader.DefaultState;
import app.novel.reader.NovelPrefs;
import app.novel.net.callback.NetworkUtils;
import novel.task.ExtraInfo;
import app.novel.reader.NovelUtility;
import app.novel.reader.NovelManager;
import app.promo.model.BookRecord;
import app.promo.model.BookInfo;
import app.promo.model.DownloadItem;
import app.reader.data.ChapterCacheManager;
import novel.shelf.util.NovelShelfUtils;
import app.media.model.TrackInfo;
import app.media.tts.model.book.BookIdCodec;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.base.util.log.Logger;
import app.novel.core.reader.tts.voice.record.BookRecordManager;
import app.searchbox.novel.download.util.NotificationIdUtils;

public final class BookShelfManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public static volatile BookShelfManager instance;
    public static final boolean debug;
    /**
     * Always an application context, so the singleton does not keep an activity alive.
     */
    public Context context;

    static {
        // Reads the config holder so that it is initialized before the debug flag.
        Object config = ConfigFlags.instance;
        // The "& true" leaves the runtime flag unchanged; debug logging follows
        // NovelRuntime.debugEnabled.
        debug = NovelRuntime.debugEnabled & true;
    }

    public BookShelfManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Lazily creates the shared instance; only the first caller's context is used, and later
     * contexts are ignored.
     */
    public static BookShelfManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BookShelfManager.class) {
                if (instance == null) {
                    instance = new BookShelfManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps every stored book to an ExtraInfo: the name is the encoded gid, the value is the update
     * time as a string, and the extra is the read position; an empty shelf gives an empty list.
     */
    public static List<ExtraInfo> getShelfItems() {
        ArrayList<BookInfo> books = SearchBoxDownloadDao.getInstance().getAllBooks();
        List<ExtraInfo> items = new ArrayList<>();
        for (BookInfo item : books) {
            ExtraInfo info = new ExtraInfo();
            info.name = BookIdCodec.encode(item.gId);
            info.value = String.valueOf(item.updateTime);
            info.extra = item.readPosition;
            items.add(info);
        }
        return items;
    }

    /**
     * True only for a stored book whose type is 0 or 1; a gid with no row gives false.
     */
    public boolean isBookDownloaded(long bookId) {
        BaseBookInfo book = SearchBoxDownloadDao.getInstance().queryBook(bookId);
        if (book == null) {
            return false;
        }
        return book.type == 1 || book.type == 0;
    }

    /**
     * Parses a JSON command, reads the book fields from the intent URI in its "data" field and,
     * for a positive gid, adds the book to the shelf.
     */
    public void handleCommand(String commandData) {
        if (debug) {
            Logger.log("commanddata: ", commandData, "NovelBookShelfManager");
        }
        if (!TextUtils.isEmpty(commandData)) {
            String url = null;
            String gid = null;
            String bookName = null;
            String img_url = null;
            String chapter = null;
            String progress = null;
            String card = null;
            String cpsrc = null;
            String position = null;
            String jsonString = null;
            Intent intent = null;
            try {
                // A missing "data" key throws JSONException, and a bad URI throws
                // URISyntaxException; both leave intent null, so the method returns below.
                JSONObject json = new JSONObject(commandData);
                jsonString = json.getString("data");
                if (!TextUtils.isEmpty(jsonString)) {
                    intent = Intent.parseUri(jsonString, 0);
                }
            } catch (URISyntaxException e) {
                if (debug) {
                    e.printStackTrace();
                }
            } catch (JSONException e2) {
                if (debug) {
                    e2.printStackTrace();
                }
            }
            if (intent == null) {
                return;
            }
            url = intent.getStringExtra("download_url");
            gid = intent.getStringExtra("gid");
            bookName = intent.getStringExtra("filename");
            img_url = intent.getStringExtra("cover_url");
            cpsrc = intent.getStringExtra("cpsrc");
            chapter = intent.getStringExtra("newchapter");
            card = intent.getStringExtra("card");
            position = intent.getStringExtra("position");
            progress = intent.getStringExtra("progress");
            long lGid = NovelUtility.parseLongSafely(gid);
            // Stays null when no progress is given; text that is not a number aborts the whole
            // command instead of storing a wrong progress.
            Float lProgress = null;
            if (!TextUtils.isEmpty(progress)) {
                try {
                    lProgress = Float.parseFloat(progress);
                } catch (NumberFormatException e) {
                    return;
                }
            }
            // A gid that does not parse to a positive number adds nothing.
            if (lGid > 0) {
                // The download action is never sent here; its URI form is stored in downloadInfo
                // so the download can be rebuilt later.
                Intent downloadIntent = new Intent("com.baidu.searchbox.action.DOWNLOADSTORY");
                downloadIntent.setPackage(context.getPackageName());
                downloadIntent.putExtra("card", card);
                downloadIntent.putExtra("download_url", url);
                downloadIntent.putExtra("gid", gid);
                if (debug) {
                    StringBuilder sb = new StringBuilder("gid:");
                    sb.append(gid);
                    sb.append(" bookName:");
                    sb.append(bookName);
                    sb.append("coverUrl:");
                    sb.append(img_url);
                    sb.append(" newChapter:");
                    sb.append(chapter);
                    Log.d("NovelBookShelfManager", sb.toString());
                }
                BookInfo info = new BookInfo();
                info.gId = lGid;
                info.title = bookName;
                info.latestChapter = chapter;
                info.src = cpsrc;
                info.url = img_url;
                info.downloadInfo = downloadIntent.toURI();
                // -1 marks that no download has been started for this entry.
                info.downloadId = -1;
                info.readPosition = position;
                info.readProgress = lProgress;
                // Goes through the shared singleton, not this instance, to write the shelf.
                BookShelfManager.getInstance(context).addBookToShelf(info, true);
            }
        }
    }

    /**
     * Does nothing for null; otherwise inserts or updates the row (passing flag and true through
     * to the DAO), so an existing entry is overwritten.
     */
    public void addBookToShelf(BookInfo info, boolean flag) {
        if (debug) {
            Log.i("NovelBookShelfManager", "addBookToShelf begin");
        }
        if (info != null) {
            long bid = info.gId;
            // The type string depends only on whether the gid is out of range for BaseBookInfo,
            // and is stored in prefs under the gid as text.
            String type = BaseBookInfo.isSizeOutOfRange(bid) ? "pirated" : "legal";
            NovelPrefs.putBookType(bid + "", type);
            SearchBoxDownloadDao.getInstance().insertOrUpdateBook(info, flag, true);
            // Resets the need-new marker to 0 so the freshly added book is not flagged.
            SearchBoxDownloadDao.getInstance().updateBookNeedNew(bid, 0);
            if (debug) {
                StringBuilder sb = new StringBuilder("add to bookshelf success ");
                sb.append(info.toString());
                Log.d("NovelBookShelfManager", sb.toString());
            }
            // Bumps the refresh time so the shelf view knows its contents changed.
            BookshelfRefreshStore.getInstance(context).updateRefreshTime();
        }
    }

    /**
     * Returns false when buildBookModel rejects the input; otherwise marks the book as type 2 and
     * writes it through addBookToShelf.
     */
    public boolean addAndShowBook(NovelBook info) {
        BookInfo book = buildBookModel(info);
        if (book == null) {
            return false;
        }
        book.type = 2;
        BookShelfManager.getInstance(context).addBookToShelf(book, true);
        return true;
    }

    /**
     * Same prefs, need-new and refresh steps as addBookToShelf, but insertBookIfAbsent leaves an
     * existing row for this gid unchanged.
     */
    public boolean addBook(NovelBook info) {
        BookInfo book = buildBookModel(info);
        if (book == null) {
            return false;
        }
        long bid = book.gId;
        String type = BaseBookInfo.isSizeOutOfRange(bid) ? "pirated" : "legal";
        NovelPrefs.putBookType(bid + "", type);
        SearchBoxDownloadDao.getInstance().insertBookIfAbsent(book);
        SearchBoxDownloadDao.getInstance().updateBookNeedNew(book.gId, 0);
        BookshelfRefreshStore.getInstance(context).updateRefreshTime();
        return true;
    }

    /**
     * Returns null unless bookId, title and sourceTag are all non-empty; a non-hijack book also
     * needs extraJson, and any JSON error gives null.
     */
    public BookInfo buildBookModel(NovelBook info) {
        if (info != null && !TextUtils.isEmpty(info.bookId) && !TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(info.sourceTag)) {
            BookInfo book = new BookInfo();
            try {
                book.gId = NovelUtility.parseLongSafely(info.bookId);
                book.title = info.title;
                book.sourceTag = info.sourceTag;
                // Hijack books get source type 3 and keep their chapter, key, site and cached
                // hijack id in hijackExtra, plus an extra JSON with public_status "1".
                if (info.hijack) {
                    book.sourceType = 3;
                    book.author = info.author;
                    book.url = info.coverUrl;
                    book.hijacked = true;
                    JSONObject jsonExtra = new JSONObject();
                    jsonExtra.put("hijack_current_chapter_title", info.chapterTitle);
                    jsonExtra.put("hijack_jsparam", info.hijackKey);
                    jsonExtra.put("hijack_website_url", info.sourceInfo);
                    jsonExtra.put("hijack_chapter_id", info.chapterId);
                    ChapterCacheManager cacheManager = ChapterCacheManager.getInstance();
                    String gidKey = String.valueOf(book.gId);
                    jsonExtra.put("hijackid", cacheManager.hijackIds.get(gidKey));
                    book.hijackExtra = jsonExtra.toString();
                    book.title = info.title;
                    book.src = info.cpsrc;
                    book.lastCid = info.chapterId;
                    JSONObject extraJson = new JSONObject();
                    extraJson.put("public_status", "1");
                    book.extra = extraJson.toString();
                } else if (TextUtils.isEmpty(info.extraJson)) {
                    return null;
                } else {
                    book.sourceType = 2;
                    if (!TextUtils.isEmpty(info.extraJson)) {
                        JSONObject originJson = new JSONObject(info.extraJson);
                        // optString yields an empty string, not null, when a key is missing from
                        // extraJson.
                        book.src = originJson.optString("cpsrc");
                        book.url = originJson.optString("image");
                        book.author = originJson.optString("author");
                    }
                }
                return book;
            } catch (JSONException e) {
                NovelLog.logStackTrace("NovelBookShelfManager");
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Sends the reader statistic first, even when the gid is empty, then opens the book by the
     * first route that applies.
     */
    public void startReader(Context context, String commandGid, String caller, int statType, String chapterCursor, String chapterTitle, String author, String coverUrl, boolean local, String hasNoticed) {
        NovelShelfUtils.sendReaderStat(caller, statType, commandGid);
        if (TextUtils.isEmpty(commandGid)) {
            if (debug) {
                Log.d("NovelBookShelfManager", "startReader fail gid = null");
            }
            return;
        } else if (!openHomeIfShelved(commandGid)) {
            // gids ending in "-1" are handed to the player instead of the reader
            if (commandGid != null && commandGid.endsWith("-1")) {
                // Empty author, cover and chapter title are filled from the stored record, but
                // only when that record is a ReaderNovelBook.
                reader.manager.BookInfo bookRecord = BookRecordManager.getInstance().findBook(commandGid);
                TrackInfo trackInfo = new TrackInfo();
                trackInfo.artist = commandGid;
                trackInfo.subtitle = chapterCursor;
                if (bookRecord instanceof ReaderNovelBook) {
                    if (TextUtils.isEmpty(author)) {
                        author = ((ReaderNovelBook) bookRecord).authorName;
                    }
                    String lImg_url = coverUrl;
                    if (TextUtils.isEmpty(lImg_url)) {
                        lImg_url = ((ReaderNovelBook) bookRecord).coverUrl;
                    }
                    coverUrl = lImg_url;
                    if (TextUtils.isEmpty(chapterTitle)) {
                        chapterTitle = bookRecord.title;
                    }
                }
                trackInfo.album = chapterTitle;
                trackInfo.title = author;
                trackInfo.cover = coverUrl;
                trackInfo.url = hasNoticed;
                BookIdCodec.openPlayer(trackInfo, "shelf");
                return;
            }
            // Any Throwable in this block, including a failed cast to BookRecord, is swallowed and
            // only logged in debug builds.
            try {
                ArrayList<BookInfo> books = SearchBoxDownloadDao.getInstance().queryBooksByGid(NovelUtility.parseLongSafely(commandGid));
                // The need-new flag is cleared before opening, even when no row matches.
                SearchBoxDownloadDao.getInstance().updateBookNeedNew(NovelUtility.parseLongSafely(commandGid), 0);
                if (books.size() == 1) {
                    BookInfo book = books.get(0);
                    int type = book.type;
                    reportPageView(caller);
                    // Type 1 opens online; every other type is treated as a local file.
                    if (type == 1) {
                        openOnlineBook(context, book, chapterCursor, local);
                    } else {
                        openLocalBook(context, (BookRecord) book, chapterCursor, local);
                    }
                } else if (books.size() > 1) {
                    // With duplicate rows the online copy wins; failing that, the first type 0 row
                    // opens locally, and if neither exists nothing opens.
                    for (int i = 0; i < books.size(); i++) {
                        if (books.get(i).type == 1) {
                            reportPageView(caller);
                            openOnlineBook(context, books.get(i), chapterCursor, local);
                            return;
                        }
                    }
                    int i2 = 0;
                    while (true) {
                        if (i2 >= books.size()) {
                            break;
                        }
                        if (books.get(i2).type == 0) {
                            reportPageView(caller);
                            openLocalBook(context, (BookRecord) books.get(i2), chapterCursor, local);
                            break;
                        }
                        i2++;
                    }
                } else {
                    // Only this caller reports a page view for a book not on the shelf.
                    if ("personal_card_recommend".equals(caller)) {
                        reportPageView(caller);
                    }
                    // An unshelved gid is opened online from the caller's data with sourceTag "0";
                    // hasNoticed is parsed as the update time.
                    BookInfo book2 = new BookInfo();
                    book2.sourceTag = "0";
                    book2.gId = NovelUtility.parseLongSafely(commandGid);
                    book2.title = chapterTitle;
                    book2.author = author;
                    book2.url = coverUrl;
                    book2.updateTime = NovelUtility.parseLongSafely(hasNoticed);
                    openOnlineBook(context, book2, chapterCursor, local);
                }
            } catch (Throwable th) {
                if (debug) {
                    Log.d("NovelBookShelfManager", "gid not long");
                }
            }
        }
    }

    /**
     * Builds a page-view event and sends it as event "14" only when the wrapper has a manager. For
     * example, isVip 1 and vipType 3 give is_vip "1" and vip_type "3"; for any other isVip value
     * vip_type is left out.
     */
    public final void reportPageView(String from) {
        if (!TextUtils.isEmpty(from)) {
            // A non-empty page also becomes the default source for later payment statistics.
            PayStatistics.setDefaultFrom(from);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", from);
            JSONObject ext = new JSONObject();
            ext.put("membership", DefaultState.DEFAULT.membership);
            jsonObject.put("ext", ext);
            int isVip = DefaultState.DEFAULT.isVip;
            StringBuilder isVipValue = new StringBuilder();
            isVipValue.append(isVip);
            jsonObject.put("is_vip", isVipValue.toString());
            if (isVip == 1) {
                StringBuilder vipType = new StringBuilder();
                vipType.append(DefaultState.DEFAULT.vipType);
                jsonObject.put("vip_type", vipType.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        UbcWrapper wrapper = VideoPlayerApi.PlayerHelper.getBookStore();
        String eventValue = wrapper.wrapValue(jsonObject.toString());
        if (wrapper.getManager() != null) {
            wrapper.getManager().onEvent("14", eventValue);
        }
    }

    /**
     * Looks for the first download row with this gid; when its status is anything but 200, opens
     * the novel home fragment and returns true so startReader stops.
     */
    public final boolean openHomeIfShelved(String gid) {
        ArrayList<DownloadItem> bookItems = SearchBoxDownloadDao.getInstance().queryDownloads();
        int size = bookItems.size();
        boolean shouldOpen = false;
        // An empty download table means the reader path is taken.
        if (size <= 0) {
            return false;
        }
        Iterator<DownloadItem> it = bookItems.iterator();
        while (it.hasNext()) {
            BaseBookInfo bookItem = it.next();
            if (NovelUtility.parseLongSafely(gid) != bookItem.gId) {
                continue;
            }
            if (bookItem.downloadStatus == 190 || bookItem.downloadStatus != 200) {
                shouldOpen = true;
            }
            if (shouldOpen) {
                Intent intent = new Intent(this.context, NovelHomeActivity.class);
                intent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
                intent.putExtra("key_novel_from_params", "0_0");
                intent.setPackage(this.context.getPackageName());
                NetworkUtils.startIntent(this.context, intent);
            }
            // Only the first matching row is checked.
            break;
        }
        return shouldOpen;
    }

    /**
     * The passed title is used as the chapter to open; it is dropped when a read position is
     * stored, so the saved position wins.
     */
    public final void openOnlineBook(Context context, BookInfo book, String title, boolean local) {
        if (book != null) {
            String gid = String.valueOf(book.gId);
            String bookName = NotificationIdUtils.toSafeName(book.title);
            int type;
            // Type 2 marks a book that is not stored with type 0 or 1, and type 1 marks one that
            // is.
            if (!isBookDownloaded(book.gId)) {
                type = 2;
            } else {
                type = 1;
            }
            String position = book.readPosition;
            String cpsrc = book.src;
            String author = book.author;
            String coverUrl = book.url;
            String latestChapterTitle = book.latestChapter;
            long lastUpdateTime = book.updateTime;
            if (!TextUtils.isEmpty(position)) {
                title = null;
            }
            ReaderNovelBook novelCallback = new ReaderNovelBook(gid, bookName, type, position, title, cpsrc, null, null, author, coverUrl, latestChapterTitle, lastUpdateTime);
            novelCallback.downloadInfo = book.downloadInfo;
            novelCallback.sourceTag = book.sourceTag;
            // extraJson is filled only after downloadInfo and sourceTag are set, so the JSON
            // includes them.
            novelCallback.extraJson = novelCallback.toJson();
            // The callback is published to NovelManager before the state reset and the open, so
            // the reader can find it through either path.
            NovelManager.getInstance().readerCallback = novelCallback;
            NovelUtility.resetState();
            ReaderManager.getInstance(context).openBookInReader(context, novelCallback, local);
        }
    }

    /**
     * Does nothing when the book or its path is null; shows a notice when external storage is not
     * mounted or the file cannot be read.
     */
    public final void openLocalBook(Context context, BookRecord book, String title, boolean local) {
        if (book != null && book.bookPath != null) {
            File bookFile = new File(book.bookPath);
            if (!Environment.getExternalStorageState().equals("mounted")) {
                NoticeMaker.make(this.context.getApplicationContext(), R.string.novel_common_no_sdcard).setStyle(2).show(false);
            } else if (!bookFile.exists() || !bookFile.isFile() || !bookFile.canRead()) {
                NoticeMaker.make(this.context.getApplicationContext(), R.string.novel_init_fail).setStyle(2).show(false);
            } else {
                String bookId = String.valueOf(book.gId);
                String bookName = NotificationIdUtils.toSafeName(book.title);
                int type = book.type;
                String position = book.readPosition;
                // Uri.fromFile followed by getPath turns the stored path into a file path for the
                // reader.
                String localPath = Uri.fromFile(bookFile).getPath();
                String chapterTitle = title;
                if (!TextUtils.isEmpty(position)) {
                    chapterTitle = null;
                }
                ReaderNovelBook novelCallback = new ReaderNovelBook(bookId, bookName, type, position, chapterTitle, localPath, book.downloadedTime, book.downloadId);
                novelCallback.downloadInfo = book.downloadInfo;
                novelCallback.sourceTag = book.sourceTag;
                novelCallback.extraJson = novelCallback.toJson();
                NovelManager.getInstance().readerCallback = novelCallback;
                NovelUtility.resetState();
                ReaderManager.getInstance(context).openBookInReader(context, novelCallback, local);
            }
        }
    }
}
