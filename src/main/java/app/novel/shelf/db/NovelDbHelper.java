/*
 * Opens the shelf database as a process-wide singleton. When the file is first created, it builds
 * the book, tip-alert and shelf-group tables, starts three background copy tasks and then hands
 * the database to NovelRuntime. Callers should go through getInstance to share one helper;
 * onUpgrade does nothing, so version changes leave the schema as built.
 */
package app.novel.shelf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.novel.reader.db.table.BookColumn;

import app.novel.tts.pay.NovelShelfUtil;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public final class NovelDbHelper extends SQLiteOpenHelper {
    /**
     * Filled from NovelRuntime.getAppContext() when the class loads, not from the constructor.
     */
    public static Context context;
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built helper to other
     * threads.
     */
    public static volatile NovelDbHelper instance;

    /**
     * Left empty: raising the version runs no migration, and an existing file keeps the tables it
     * was created with.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
    }

    public NovelDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Only the first call builds the helper; later calls return it and ignore their own name and
     * version.
     */
    public static NovelDbHelper getInstance(Context context, String name, int version) {
        if (instance == null) {
            synchronized (NovelDbHelper.class) {
                // Checked again under the lock because another thread may have built the instance
                // between the outer check and taking the monitor.
                if (instance == null) {
                    instance = new NovelDbHelper(context, name, version);
                }
            }
        }
        return instance;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onOpen(SQLiteDatabase sQLiteDatabase) {
        super.onOpen(sQLiteDatabase);
        if (sQLiteDatabase != null) {
            sQLiteDatabase.getPath();
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Book table with one column per BookColumn constant and defaults such as -1 for unset
        // times and 'anonymous' for uid, so inserts may omit those columns.
        StringBuilder append = new StringBuilder().append("CREATE TABLE ").append("searchboxdownload").append("( ");
        append.append(BookColumn._id).append(" INTEGER PRIMARY KEY,");
        append.append(BookColumn.download_id).append(" INTEGER NOT NULL DEFAULT -1,");
        append.append(BookColumn.is_read).append(" INTEGER NOT NULL DEFAULT 1,");
        append.append(BookColumn.gid).append(" INTEGER,");
        append.append(BookColumn.viewposition).append(" TEXT,");
        append.append(BookColumn.booktype).append(" INTEGER NOT NULL DEFAULT 1,");
        append.append(BookColumn.bookauthor).append(" TEXT,");
        append.append(BookColumn.bookname).append(" TEXT,");
        append.append(BookColumn.bookcoverurl).append(" TEXT,");
        append.append(BookColumn.booknewchapter).append(" TEXT,");
        append.append(BookColumn.bookupdatetime).append(" LONG,");
        append.append(BookColumn.bookneednewtime).append(" LONG NOT NULL DEFAULT -1,");
        append.append(BookColumn.booksrc).append(" TEXT,");
        append.append(BookColumn.bookdownloadinfo).append(" TEXT,");
        append.append(BookColumn.bookneednew).append(" INTEGER NOT NULL DEFAULT 0,");
        append.append(BookColumn.bookreadtime).append(" LONG NOT NULL DEFAULT -1,");
        append.append(BookColumn.bookcurrentchapter).append(" TEXT,");
        append.append(BookColumn.attachment).append(" TEXT,");
        append.append(BookColumn.lastcid).append(" TEXT,");
        append.append(BookColumn.lastchapter).append(" TEXT,");
        append.append(BookColumn.offlineurl).append(" TEXT,");
        append.append(BookColumn.offlineurltime).append(" LONG NOT NULL DEFAULT -1,");
        append.append(BookColumn.bookfree).append(" TEXT NOT NULL DEFAULT '1',");
        append.append(BookColumn.autobuy).append(" TEXT,");
        append.append(BookColumn.viewprogress).append(" FLOAT DEFAULT -1,");
        append.append(BookColumn.txtid).append(" TEXT,");
        append.append(BookColumn.bookaccesstime).append(" LONG NOT NULL DEFAULT 0,");
        append.append(BookColumn.uid).append(" TEXT NOT NULL DEFAULT 'anonymous',");
        append.append(BookColumn.operatestatus).append(" TEXT NOT NULL DEFAULT 'add',");
        append.append(BookColumn.operatetime).append(" LONG NOT NULL DEFAULT -1,");
        append.append(BookColumn.currentcid).append(" TEXT,");
        append.append(BookColumn.chapterprogress).append(" FLOAT NOT NULL DEFAULT -1,");
        // contenttype is written by name(), and its default 1 is appended as a number.
        append.append(BookColumn.contenttype.name()).append(" INTEGER NOT NULL DEFAULT ").append(1).append(",");
        // The last column closes the statement; extra1 defaults to an empty JSON object text.
        append.append("extra1").append(" TEXT DEFAULT '{}');");
        sQLiteDatabase.execSQL(append.toString());
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS new_tip_alert(_id INTEGER PRIMARY KEY,new_tip_alert_key TEXT,new_tip_alert_stamp LONG);");
        // Caps the alert table: each insert that leaves more than 200 rows deletes the 30 with the
        // oldest stamps, so inserting the 201st row drops the count to 171.
        sQLiteDatabase.execSQL("CREATE TRIGGER new_tip_alert_insert AFTER INSERT ON new_tip_alert WHEN ( SELECT count(*) FROM new_tip_alert ) > 200 BEGIN DELETE FROM new_tip_alert WHERE _id IN (SELECT _id FROM new_tip_alert ORDER BY new_tip_alert_stamp ASC LIMIT 30); END");
        // Shelf group table keyed by a text group_id, with the same 'anonymous' uid default and -1
        // time defaults as the book table.
        StringBuilder append2 = new StringBuilder().append("CREATE TABLE ").append("novelshelfgroup").append("( ");
        append2.append("group_id").append(" TEXT PRIMARY KEY,");
        append2.append("uid").append(" TEXT NOT NULL DEFAULT 'anonymous',");
        append2.append("gid_list").append(" TEXT,");
        append2.append("group_name").append(" TEXT,");
        append2.append("group_desc").append(" TEXT,");
        append2.append("create_time").append(" LONG NOT NULL DEFAULT -1,");
        append2.append("edit_time").append(" LONG NOT NULL DEFAULT -1);");
        sQLiteDatabase.execSQL(append2.toString());
        // Scheduled only after all three tables exist, so each task receives a database that
        // already has the full schema, along with this helper.
        NovelShelfUtil.runOnThread(new SearchDownloadSync(this, sQLiteDatabase), "NovelDbConrol.copyOldDataToNewDB", 2);
        NovelShelfUtil.runOnThread(new TipAlertCopier(this, sQLiteDatabase), "NovelDbConrol.copyNewTipOldDataToNewDB", 2);
        NovelShelfUtil.runOnThread(new NovelShelfGroupCopier(this, sQLiteDatabase), "NovelDbConrol.copyShelfGroupOldDataToNewDB", 2);
        // NovelRuntime gets the database last, once the tables are built and the copy tasks are
        // queued.
        NovelRuntime.prepareDatabase(sQLiteDatabase);
    }

    static {
        context = NovelRuntime.getAppContext();
    }
}
