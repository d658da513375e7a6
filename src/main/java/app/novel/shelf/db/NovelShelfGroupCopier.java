/*
 * Runs as a one-shot task. All inserts share one transaction, so they are committed together only
 * if the loop over the source cursor finishes without throwing. An exception skips
 * setTransactionSuccessful, and endTransaction then rolls back every row inserted so far. The
 * source cursor is closed in the finally block after the transaction ends.
 */
package app.novel.shelf.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.download.SearchBoxDownloadDao;
import app.common.util.CursorCloser;

// Copies the novelshelfgroup rows read through SearchBoxDownloadDao into the given database.
public class NovelShelfGroupCopier implements Runnable {
    /**
     * Target of every insert that run makes.
     */
    public final SQLiteDatabase database;

    @Override
    public void run() {
        final Cursor cursor = SearchBoxDownloadDao.getInstance().queryTable("novelshelfgroup");
        if (cursor != null) {
            try {
                database.beginTransaction();
                System.currentTimeMillis();
                // Column positions are looked up once before the loop; getColumnIndex gives -1 for
                // a missing column, and reading that index inside the loop fails the whole copy.
                int groupIdIndex = cursor.getColumnIndex("group_id");//收藏夹id
                int uidIndex = cursor.getColumnIndex("uid");//用户标识
                int novelIdListIndex = cursor.getColumnIndex("gid_list");
                int groupNameIndex = cursor.getColumnIndex("group_name");//收藏夹名字
                int groupDescIndex = cursor.getColumnIndex("group_desc");//收藏夹描述
                int createTimeIndex = cursor.getColumnIndex("create_time");//创建时间
                int editTimeIndex = cursor.getColumnIndex("edit_time");//编辑时间
                while (cursor.moveToNext()) {
                    ContentValues cv = new ContentValues();
                    String groupId = cursor.getString(groupIdIndex);
                    String uid = cursor.getString(uidIndex);
                    String gidList = cursor.getString(novelIdListIndex);
                    String groupName = cursor.getString(groupNameIndex);
                    String groupDesc = cursor.getString(groupDescIndex);
                    // A NULL time column reads back as 0 through getLong.
                    long createTime = cursor.getLong(createTimeIndex);
                    long editTime = cursor.getLong(editTimeIndex);


                    cv.put("group_id", groupId);
                    cv.put("uid", uid);
                    cv.put("gid_list", gidList);
                    cv.put("group_name", groupName);
                    cv.put("group_desc", groupDesc);
                    cv.put("create_time", createTime);
                    cv.put("edit_time", editTime);
                    // SQLiteDatabase.insert returns -1 on a rejected row instead of throwing, so
                    // one bad row is skipped while the rest still commit.
                    database.insert("novelshelfgroup", null, cv);
                }
                // Marks the commit only after every row was handled; endTransaction in finally
                // applies it.
                database.setTransactionSuccessful();
                System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Guarded separately so a failing endTransaction still lets the cursor be
                    // closed.
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CursorCloser.close(cursor);
            }
        } else {
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CursorCloser.close(cursor);
        }
    }

    public NovelShelfGroupCopier(NovelDbHelper helper, SQLiteDatabase newDatabase) {
        this.database = newDatabase;
    }
}
