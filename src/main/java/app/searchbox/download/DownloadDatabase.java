/*
 * Wraps the searchboxdownload table in the SearchBoxNovel.db database behind a lazily created
 * singleton whose helper comes from NovelDbHelper. Queries build SQL from BookColumn names, bind
 * ids and gids as parameters, and end with buildUserFilter so rows match only the current uid or
 * anonymous. Deletes are wrapped in DotExtras and handed to an executor named novel_db_task, so
 * they run off the caller's thread. addTypeOffset and removeTypeOffset shift booktype by 100 for a
 * gid, which moves rows into or out of the booktype ranges that the queries select. Most query
 * errors are printed and give a null cursor, so callers must check for null.
 */
package app.searchbox.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import app.books.db.helper.AppContextHolder;
import com.novel.reader.db.table.BookColumn;

import java.util.ArrayList;
import java.util.List;

import app.novel.shelf.db.NovelDbHelper;
import novel.shelf.core.download.task.CacheHolder;
import download.task.DeleteDownloadsTask;
import novel.shelf.core.download.task.DotExtras;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import novel.shelf.util.AppConfig;
import novel.shelf.util.NovelShelfUtils;

public class DownloadDatabase {
    public static final boolean debugLog = AppConfig.DEBUG;
    /**
     * Set when the class loads and set again in every constructor call.
     */
    public static Context appContext = AppContextHolder.context;
    public static volatile DownloadDatabase instance;
    /**
     * queryTrackedByDownloadId appends each cursor it opens here.
     */
    public List<Cursor> trackedCursors = new ArrayList();
    public SQLiteOpenHelper dbHelper;

    /**
     * getInstance passes the application context here, so the helper does not hold on to a
     * shorter-lived context.
     */
    public DownloadDatabase(Context context) {
        appContext = AppContextHolder.context;
        this.dbHelper = NovelDbHelper.getInstance(context, "SearchBoxNovel.db", 1);
    }

    /**
     * Builds one OR'd group per id with booktype pinned to 1. For two ids it gives "((download_id
     * = ?  AND booktype = 1)OR (download_id = ?  AND booktype = 1))". The placeholders line up
     * with the output of toStringArray for the same array. An empty array gives "()".
     */
    public static String buildWhereClauseForIdsWithType(long[] jArr) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(");
        for (int i = 0; i < jArr.length; i++) {
            if (i > 0) {
                stringBuilder.append("OR ");
            }
            stringBuilder.append("(");
            stringBuilder.append(BookColumn.download_id.name());
            stringBuilder.append(" = ? ");
            stringBuilder.append(" AND ");
            stringBuilder.append(BookColumn.booktype.name());
            stringBuilder.append(" = ");
            stringBuilder.append(1);
            stringBuilder.append(")");
        }
        stringBuilder.append(")");
        if (debugLog) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("getWhereClauseForIds ");
            stringBuilder2.append(stringBuilder.toString());
            Log.i("SearchboxDownloadControl", stringBuilder2.toString());
        }
        return stringBuilder.toString();
    }

    /**
     * Same as the method above but without the booktype term. One id gives "((download_id = ? ))".
     */
    public static String buildWhereClauseForIds(long[] jArr) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(");
        for (int i = 0; i < jArr.length; i++) {
            if (i > 0) {
                stringBuilder.append("OR ");
            }
            stringBuilder.append("(");
            stringBuilder.append(BookColumn.download_id.name());
            stringBuilder.append(" = ? ");
            stringBuilder.append(")");
        }
        stringBuilder.append(")");
        if (debugLog) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("getWhereClauseForIds ");
            stringBuilder2.append(stringBuilder.toString());
            Log.i("SearchboxDownloadControl", stringBuilder2.toString());
        }
        return stringBuilder.toString();
    }

    /**
     * Turns each id into the string form used as a bind argument, keeping the order, so the result
     * matches the placeholders from the clause builders.
     */
    public static String[] toStringArray(long[] jArr) {
        String[] strArr = new String[jArr.length];
        for (int i = 0; i < jArr.length; i++) {
            strArr[i] = Long.toString(jArr[i]);
        }
        return strArr;
    }

    /**
     * Null or empty input does nothing. Otherwise the whole batch goes to the executor as a single
     * task.
     */
    public void deleteDownloads(long... jArr) {
        if (jArr != null && jArr.length != 0) {
            DeleteDownloadsTask deleteTask = new DeleteDownloadsTask(this, jArr);
            NovelShelfUtils.getExecutor("novel_db_task", 1).execute(new DotExtras(this, deleteTask));
        }
    }

    /**
     * Has no input guard. The single id is wrapped in CacheHolder and run on the same named
     * executor as batch deletes.
     */
    public void deleteDownload(long downloadId) {
        CacheHolder cacheHolder = new CacheHolder(this, downloadId);
        NovelShelfUtils.getExecutor("novel_db_task", 1).execute(new DotExtras(this, cacheHolder));
    }

    /**
     * Puts only fields that hold a meaningful value, so the result can be used in an update
     * without blanking columns. Strings must be non-empty and most numbers positive. needNew and
     * chapterProgress are skipped only at their -1 sentinels, and readProgress is skipped when
     * null or negative. uid is always written.
     */
    public ContentValues buildContentValues(BookInfo bookInfo) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(bookInfo.author)) {
            contentValues.put(BookColumn.bookauthor.name(), bookInfo.author);
        }
        if (bookInfo.type > 0) {
            contentValues.put(BookColumn.booktype.name(), Integer.valueOf(bookInfo.type));
        }
        if (!TextUtils.isEmpty(bookInfo.latestChapter)) {
            contentValues.put(BookColumn.booknewchapter.name(), bookInfo.latestChapter);
        }
        if (!TextUtils.isEmpty(bookInfo.bookName)) {
            contentValues.put(BookColumn.bookname.name(), bookInfo.bookName);
        }
        if (!TextUtils.isEmpty(bookInfo.url)) {
            contentValues.put(BookColumn.bookcoverurl.name(), bookInfo.url);
        }
        if (bookInfo.readTime > 0) {
            contentValues.put(BookColumn.bookreadtime.name(), Long.valueOf(bookInfo.readTime));
        }
        if (bookInfo.accessTime > 0) {
            contentValues.put(BookColumn.bookaccesstime.name(), Long.valueOf(bookInfo.accessTime));
        }
        if (bookInfo.gId > 0) {
            contentValues.put(BookColumn.gid.name(), Long.valueOf(bookInfo.gId));
        }
        if (bookInfo.needNew != -1) {
            contentValues.put(BookColumn.bookneednew.name(), Integer.valueOf(bookInfo.needNew));
        }
        if (bookInfo.updateTime > 0) {
            contentValues.put(BookColumn.bookupdatetime.name(), Long.valueOf(bookInfo.updateTime));
        }
        if (!TextUtils.isEmpty(bookInfo.lastCid)) {
            contentValues.put(BookColumn.lastcid.name(), bookInfo.lastCid);
        }
        if (!TextUtils.isEmpty(bookInfo.downloadInfo)) {
            contentValues.put(BookColumn.bookdownloadinfo.name(), bookInfo.downloadInfo);
        }
        if (!TextUtils.isEmpty(bookInfo.lastOfflineChapter)) {
            contentValues.put(BookColumn.lastchapter.name(), bookInfo.lastOfflineChapter);
        }
        if (!TextUtils.isEmpty(bookInfo.readPosition)) {
            contentValues.put(BookColumn.viewposition.name(), bookInfo.readPosition);
        }
        if (bookInfo.readProgress != null && bookInfo.readProgress >= 0.0f) {
            contentValues.put(BookColumn.viewprogress.name(), bookInfo.readProgress);
        }
        if (!TextUtils.isEmpty(bookInfo.bookFree)) {
            contentValues.put(BookColumn.bookfree.name(), bookInfo.bookFree);
        }
        contentValues.put(BookColumn.uid.name(), NovelUtility.getNovelUid());
        if (!TextUtils.isEmpty(bookInfo.operateStatus)) {
            contentValues.put(BookColumn.operatestatus.name(), bookInfo.operateStatus);
        }
        if (bookInfo.operateTime > 0) {
            contentValues.put(BookColumn.operatetime.name(), Long.valueOf(bookInfo.operateTime));
        }
        if (!TextUtils.isEmpty(bookInfo.currentCid)) {
            contentValues.put(BookColumn.currentcid.name(), bookInfo.currentCid);
        }
        if (bookInfo.chapterProgress != -1.0f) {
            contentValues.put(BookColumn.chapterprogress.name(), Float.valueOf(bookInfo.chapterProgress));
        }
        // Stores the gap between the two times in either order. For example, updateTime 1000 and
        // latestTime 400 give 600.
        if (bookInfo.updateTime > 0 && bookInfo.latestTime > 0) {
            contentValues.put(BookColumn.bookneednewtime.name(), Long.valueOf(Math.abs(bookInfo.latestTime - bookInfo.updateTime)));
        }
        if (!TextUtils.isEmpty(bookInfo.src)) {
            contentValues.put(BookColumn.booksrc.name(), bookInfo.src);
        }
        if (!TextUtils.isEmpty(bookInfo.autoBuy)) {
            contentValues.put(BookColumn.autobuy.name(), bookInfo.autoBuy);
        }
        return contentValues;
    }

    /**
     * Double-checked locking over the volatile field creates exactly one instance. The context
     * argument matters only on the first call.
     */
    public static DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    instance = new DownloadDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * booktype >= 0 leaves out rows that removeTypeOffset has pushed negative. Returns null if the
     * query throws SQLException.
     */
    public Cursor queryByGid(long gid) {
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from searchboxdownload where " + BookColumn.gid.name() + " = ? AND " + BookColumn.booktype.name() + " >=0 " + buildUserFilter(), new String[]{String.valueOf(gid)});
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
        return cursor;
    }

    // Moves negative booktype values of the given gid back up by 100.
    public void addTypeOffset(Long l) {
        try {
            this.dbHelper.getWritableDatabase().execSQL(new StringBuffer().append("UPDATE ").append("searchboxdownload").append(" SET ").append(BookColumn.booktype).append(" = ").append(BookColumn.booktype).append(" + ").append(100).append(" WHERE ").append(BookColumn.booktype).append(" < ").append(0).append(" AND ").append(BookColumn.gid).append(" = ").append(l).toString());
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches only booktype 0 or 1 with a non-negative download_id for the current user. Returns
     * null on SQLException.
     */
    public Cursor queryByDownloadId(long downloadId) {
        try {
            return this.dbHelper.getReadableDatabase().query("searchboxdownload", null, new StringBuilder().append(BookColumn.download_id.name()).append(" = ? AND ").append(BookColumn.download_id.name()).append(" >=0 ").append(" AND (").append(BookColumn.booktype.name()).append(" = ").append(1).append(" OR ").append(BookColumn.booktype.name()).append(" = ").append(0).append(")").append(buildUserFilter()).toString(), new String[]{String.valueOf(downloadId)}, null, null, null);
        } catch (android.database.SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same filter as queryByDownloadId, but the cursor is also kept in trackedCursors. Any
     * Exception is caught, and the method then returns null.
     */
    public Cursor queryTrackedByDownloadId(long downloadId) {
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.getReadableDatabase().query("searchboxdownload", null, new StringBuilder().append(BookColumn.download_id.name()).append(" = ? AND ").append(BookColumn.download_id.name()).append(" >=0 ").append(" AND (").append(BookColumn.booktype.name()).append(" = ").append(1).append(" OR ").append(BookColumn.booktype.name()).append(" = ").append(0).append(")").append(buildUserFilter()).toString(), new String[]{String.valueOf(downloadId)}, null, null, null);
            this.trackedCursors.add(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    // Restricts rows to the current user's uid or to anonymous ones.
    public String buildUserFilter() {
        String uid = NovelUtility.getNovelUid();
        if (TextUtils.equals(uid, "anonymous")) {
            uid = NovelPrefs.getUid();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" AND (");
        stringBuilder.append(BookColumn.uid.name());
        stringBuilder.append(" = '");
        stringBuilder.append(String.valueOf(uid).replace("'", "''"));
        stringBuilder.append("' OR ");
        stringBuilder.append(BookColumn.uid.name());
        stringBuilder.append(" = '");
        stringBuilder.append("anonymous");
        stringBuilder.append("')");
        return stringBuilder.toString();
    }

    /**
     * Unlike the query methods, this has no try block, so database exceptions reach the caller.
     * Every row of the gid visible to the current user is updated.
     */
    public void updateNeedNew(long gid, int needNew) {
        String where = BookColumn.gid.name() + "=? " + buildUserFilter();
        String[] whereArgs = new String[]{String.valueOf(gid)};
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(BookColumn.bookneednew.name(), Integer.valueOf(needNew));
        writableDatabase.update("searchboxdownload", contentValues, where, whereArgs);
    }

    /**
     * insert returns the new row id, or -1 on failure, so the follow-up branch runs only after a
     * successful insert. Any exception is printed and swallowed.
     */
    public void insertDownload(ContentValues contentValues) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            long insert = writableDatabase.insert("searchboxdownload", null, contentValues);
            if (insert > 0) {
                Long asLong = contentValues.getAsLong(BookColumn.gid.name());
                Integer asInteger = contentValues.getAsInteger(BookColumn.booktype.name());
                if (asLong != null && asLong.longValue() > 0 && asInteger != null && asInteger.intValue() > 0) {
                    String where = BookColumn.gid.name() + "=? and " + BookColumn.booktype.name() + "=? " + buildUserFilter();
                    String.valueOf(asLong);
                    String.valueOf(asInteger);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Moves non-negative booktype values of the given gid down by 100.
    public void removeTypeOffset(Long l) {
        // Mirror of addTypeOffset. booktype 1 becomes -99 and 0 becomes -100, which drops both out
        // of every query here that needs booktype >= 0 or exactly 0/1. Calling it twice moves
        // nothing further, since only non-negative rows are shifted.
        try {
            this.dbHelper.getWritableDatabase().execSQL(new StringBuffer().append("UPDATE ").append("searchboxdownload").append(" SET ").append(BookColumn.booktype).append(" = ").append(BookColumn.booktype).append(" - ").append(100).append(" WHERE ").append(BookColumn.booktype).append(" >= ").append(0).append(" AND ").append(BookColumn.gid).append(" = ").append(l).toString());
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects rows of the gid that are either booktype 0 with any download_id, or booktype 1 with
     * a non-negative download_id. Returns null on SQLException.
     */
    public Cursor queryPendingByGid(long gid) {
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from searchboxdownload where " + BookColumn.gid.name() + " = ? and (" + BookColumn.booktype.name() + " =0 or (" + BookColumn.booktype.name() + " = " + 1 + " and " + BookColumn.download_id.name() + " >= 0))" + buildUserFilter(), new String[]{String.valueOf(gid)});
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
