package novel.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.novel.reader.db.table.BookColumn;

import java.util.List;

import app.db.download.SearchBoxDownloadDao;
import app.novel.reader.NovelUtility;
import app.novel.tts.pay.NovelShelfUtil;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import core.account.AccountManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * The shelf's cloud sync. Without a signed-in user there is no cloud copy to mark, so a removed
 * book is deleted from the local shelf at once, and shelf changes are not sent (the callers keep
 * them in the shelf cache for later). One shelfcloudsync request runs at a time: a request's
 * callback calls prepare when it ends.
 */
public final class CloudSync {
    /** A request that has not ended after this long is taken as lost. */
    static final long REQUEST_TIMEOUT_MS = 60_000L;
    static volatile long requestStartedAt;
    static volatile boolean syncing;

    private CloudSync() {
    }

    /** Before a sync: a request whose callback never came no longer holds the next one back. */
    public static void init() {
        if (syncing && SystemClock.elapsedRealtime() - requestStartedAt > REQUEST_TIMEOUT_MS) {
            syncing = false;
        }
    }

    public static void initialize() {
        init();
    }

    /** The running request has ended. */
    public static void prepare() {
        syncing = false;
    }

    static boolean canSync() {
        return !syncing && !TextUtils.isEmpty(AccountManager.getInstance().getToken());
    }

    /** Sends the request; false (nothing sent) without a signed-in user or while one runs. */
    static synchronized boolean send(BookshelfSyncTask request) {
        if (request == null || !canSync()) {
            return false;
        }
        syncing = true;
        requestStartedAt = SystemClock.elapsedRealtime();
        NovelShelfUtil.runOnThread(request, "NovelCloudSync", 3);
        return true;
    }

    /** Sends one shelf book (with its reading progress) to the cloud shelf. */
    public static boolean syncBook(BookInfo book, RewardAdCallback callback, String from) {
        return upload(book, callback, from);
    }

    public static boolean upload(BookRecord record, RewardAdCallback callback, String from) {
        if (record == null) {
            return false;
        }
        BookshelfSyncTask request = new BookshelfSyncTask(record, from);
        request.callback = callback;
        return send(request);
    }

    /** Sends the books given to the cloud shelf, as a sync of changed books. */
    public static boolean upload(List records) {
        return submit(records, buildRequest(records, false), "");
    }

    /** The shelfcloudsync request for the changed books. */
    public static BookshelfSyncTask buildRequest(List records, boolean needPreset) {
        BookshelfSyncTask request = new BookshelfSyncTask((List<BookRecord>) records, "");
        request.needPreset = needPreset;
        return request;
    }

    /** Sends the changed books; when it fails on the way, ShelfSyncCallback keeps them cached. */
    public static boolean submit(List records, BookshelfSyncTask request, String from) {
        if (request == null) {
            return false;
        }
        if (!TextUtils.isEmpty(from)) {
            request.fromAction = from;
        }
        request.callback = new ShelfSyncCallback(false, records);
        return send(request);
    }

    /** The sync needs a signed-in user: asks for the sign-in. */
    public static void showLogin() {
        NovelUtility.openPersonalLogin(NovelRuntime.getAppContext());
    }

    /** Deletes the online (booktype 1) shelf row of gid. */
    public static void removeBook(long gid) {
        SQLiteDatabase db = SearchBoxDownloadDao.getInstance().helper.getWritableDatabase();
        db.delete("searchboxdownload", BookColumn.booktype.name() + " = 1 AND " + BookColumn.gid.name() + " = ?",
                new String[]{String.valueOf(gid)});
    }

    /**
     * The chapter index a shelf record's read position starts with (the digits before the first
     * other character); 0 when it has none.
     */
    public static int toChapterIndex(String readPosition) {
        if (TextUtils.isEmpty(readPosition)) {
            return 0;
        }
        int end = 0;
        while (end < readPosition.length() && Character.isDigit(readPosition.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : NovelUtility.parseIntSafely(readPosition.substring(0, end));
    }

    /** The read position kept for a chapter index the cloud shelf sent. */
    public static String formatChapterIndex(long chapterIndex) {
        return String.valueOf(chapterIndex);
    }
}
