package novel.task;

import android.database.sqlite.SQLiteDatabase;

import com.novel.reader.db.table.BookColumn;

import app.db.download.SearchBoxDownloadDao;

/**
 * The shelf's cloud sync. Without a signed-in user there is no cloud copy to mark, so a removed
 * book is deleted from the local shelf at once.
 */
public final class CloudSync {
    private CloudSync() {
    }

    /** Deletes the online (booktype 1) shelf row of gid. */
    public static void removeBook(long gid) {
        SQLiteDatabase db = SearchBoxDownloadDao.getInstance().helper.getWritableDatabase();
        db.delete("searchboxdownload", BookColumn.booktype.name() + " = 1 AND " + BookColumn.gid.name() + " = ?",
                new String[]{String.valueOf(gid)});
    }
}
