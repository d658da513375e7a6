/*
 * Copies each row of the books table, obtained through a TableReader, into the searchboxdownload
 * table of a second SQLiteDatabase, all in one transaction. run looks up the source column
 * positions once, then for each row builds a ContentValues keyed by BookColumn enum names and
 * inserts it. The transaction is marked successful only after the last row. The finally block then
 * ends the transaction and closes the cursor, whatever happened. Both collaborators come from the
 * constructor, and run does nothing when the database is null.
 */
package app.books.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.novel.reader.db.table.BookColumn;

import app.common.util.CursorCloser;

/**
 * 数据复制task
 *
 */

public class BookCopyTask implements Runnable {

    /**
     * Source of the rows; run only calls queryTable("books") on it, so it must be able to reach
     * that table.
     */
    public final TableReader reader;
    /**
     * Destination of the copy; every row is inserted into its searchboxdownload table.
     */
    public final SQLiteDatabase database;

    @Override
    public void run() {
        // With no destination there is nothing to write to, so run returns without touching the
        // reader.
        if (database != null ) {
            Cursor copyCursor = null;
            try {
                copyCursor = reader.queryTable("books");
                // TableReader returns null for an empty name or a failed query; in that case no
                // row is inserted.
                if (copyCursor != null ) {
                    // All inserts share this transaction, so they are committed together or rolled
                    // back together.
                    database.beginTransaction();

                     // Positions are looked up once, before the loop, because they are the same
                     // for every row; getColumnIndex gives -1 for a column the source table lacks.
                     int download_idIndex = copyCursor.getColumnIndex("download_id");
                     int is_readIndex = copyCursor.getColumnIndex("is_read");
                     int gidIndex = copyCursor.getColumnIndex("gid");

                     int viewpositionIndex = copyCursor.getColumnIndex("viewposition");
                     int booktypeIndex = copyCursor.getColumnIndex("booktype");
                     int bookauthorIndex = copyCursor.getColumnIndex("bookauthor");
                     int booknameIndex = copyCursor.getColumnIndex("bookname");
                     int bookcoverurlIndex = copyCursor.getColumnIndex("bookcoverurl");
                     int booknewchapterIndex = copyCursor.getColumnIndex("booknewchapter");
                     int bookupdatetimeIndex = copyCursor.getColumnIndex("bookupdatetime");
                     int bookneednewtimeIndex = copyCursor.getColumnIndex("bookneednewtime");
                     int booksrcIndex = copyCursor.getColumnIndex("booksrc");
                     int bookdownloadinfoIndex = copyCursor.getColumnIndex("bookdownloadinfo");
                     int bookneednewIndex = copyCursor.getColumnIndex("bookneednew");
                     int bookreadtimeIndex = copyCursor.getColumnIndex("bookreadtime");
                     int bookcurrentchapterIndex = copyCursor.getColumnIndex("bookcurrentchapter");
                     int attachmentIndex = copyCursor.getColumnIndex("attachment");
                     int lastcidIndex = copyCursor.getColumnIndex("lastcid");
                     int lastchapterIndex = copyCursor.getColumnIndex("lastchapter");
                     int offlineurlIndex = copyCursor.getColumnIndex("offlineurl");
                     int offlineurltimeIndex = copyCursor.getColumnIndex("offlineurltime");
                     int bookfreeIndex = copyCursor.getColumnIndex("bookfree");
                     int autobuyIndex = copyCursor.getColumnIndex("autobuy");
                     int viewprogressIndex = copyCursor.getColumnIndex("viewprogress");
                     int bookaccesstimeIndex = copyCursor.getColumnIndex("bookaccesstime");
                     int uidIndex = copyCursor.getColumnIndex("uid");
                     int currentcidIndex = copyCursor.getColumnIndex("currentcid");
                     int contenttypeIndex = copyCursor.getColumnIndex("contenttype");


                     // The cursor starts before the first row, so moveToNext visits each row once;
                     // for an empty table the loop body never runs and an empty transaction is
                     // committed.
                     while (copyCursor.moveToNext()) {

                         // A new ContentValues per row keeps values from the previous row out of
                         // this insert.
                         final ContentValues values = new ContentValues();

                         final int download_id = copyCursor.getInt(download_idIndex);
                         // Destination column names come from the BookColumn enum constants'
                         // names, so the searchboxdownload table must have a column for each name
                         // used here.
                         values.put(BookColumn.download_id.name(), download_id);

                         final int is_read = copyCursor.getInt(is_readIndex);
                         values.put(BookColumn.is_read.name(), is_read);
                         // gid is read with getLong, so the destination receives it as a number.
                         final long gid = copyCursor.getLong(gidIndex);
                         values.put(BookColumn.gid.name(), gid);
                         final String viewposition = copyCursor.getString(viewpositionIndex);
                         values.put(BookColumn.viewposition.name(), viewposition);

                         final int booktype = copyCursor.getInt(booktypeIndex);
                         values.put(BookColumn.booktype.name(), booktype);
                         final String bookauthor = copyCursor.getString(bookauthorIndex);
                         values.put(BookColumn.bookauthor.name(), bookauthor);

                         final String bookname = copyCursor.getString(booknameIndex);
                         values.put(BookColumn.bookname.name(), bookname);

                         final String bookcoverurl = copyCursor.getString(bookcoverurlIndex);
                         values.put(BookColumn.bookcoverurl.name(), bookcoverurl);

                         final String booknewchapter = copyCursor.getString(booknewchapterIndex);
                         values.put(BookColumn.booknewchapter.name(), booknewchapter);

                         final long bookupdatetime = copyCursor.getLong(bookupdatetimeIndex);
                         values.put(BookColumn.bookupdatetime.name(), bookupdatetime);
                         final long bookneednewtime = copyCursor.getLong(bookneednewtimeIndex);
                         values.put(BookColumn.bookneednewtime.name(), bookneednewtime);


                         final String booksrc = copyCursor.getString(booksrcIndex);
                         values.put(BookColumn.booksrc.name(), booksrc);

                         final String bookdownloadinfo = copyCursor.getString(bookdownloadinfoIndex);
                         values.put(BookColumn.bookdownloadinfo.name(), bookdownloadinfo);


                         final int bookneednew = copyCursor.getInt(bookneednewIndex);
                         values.put(BookColumn.bookneednew.name(), bookneednew);

                         final long bookreadtime = copyCursor.getLong(bookreadtimeIndex);
                         values.put(BookColumn.bookreadtime.name(), bookreadtime);

                         final String bookcurrentchapter = copyCursor.getString(bookcurrentchapterIndex);
                         values.put(BookColumn.bookcurrentchapter.name(), bookcurrentchapter);

                         final String attachment = copyCursor.getString(attachmentIndex);
                         values.put(BookColumn.attachment.name(), attachment);
                         final String lastcid = copyCursor.getString(lastcidIndex);
                         values.put(BookColumn.lastcid.name(), lastcid);
                         final String lastchapter = copyCursor.getString(lastchapterIndex);
                         values.put(BookColumn.lastchapter.name(), lastchapter);


                         final String offlineurl = copyCursor.getString(offlineurlIndex);
                         values.put(BookColumn.offlineurl.name(), offlineurl);

                         final long offlineurltime = copyCursor.getLong(offlineurltimeIndex);
                         values.put(BookColumn.offlineurltime.name(), offlineurltime);

                         final String bookfree = copyCursor.getString(bookfreeIndex);
                         values.put(BookColumn.bookfree.name(), bookfree);

                         final String autobuy = copyCursor.getString(autobuyIndex);
                         values.put(BookColumn.autobuy.name(), autobuy);

                         // viewprogress is the only value read as a float.
                         final float viewprogress = copyCursor.getFloat(viewprogressIndex);
                         values.put(BookColumn.viewprogress.name(), viewprogress);

                         final long bookaccesstime = copyCursor.getLong(bookaccesstimeIndex);
                         values.put(BookColumn.bookaccesstime.name(), bookaccesstime);


                         final String uid = copyCursor.getString(uidIndex);
                         values.put(BookColumn.uid.name(), uid);

                         final String currentcid = copyCursor.getString(currentcidIndex);
                         values.put(BookColumn.currentcid.name(), currentcid);

                         final int contenttype = copyCursor.getInt(contenttypeIndex);
                         values.put(BookColumn.contenttype.name(), contenttype);


                         // insert reports a failure by returning -1 rather than by throwing, so a
                         // rejected row is skipped and the loop continues with the next one.
                         database.insert("searchboxdownload", null, values);

                     }

                    // This is reached only after the loop completes; an exception thrown earlier
                    // skips it, and endTransaction then rolls back every row inserted so far.
                    database.setTransactionSuccessful();
                }

            } catch (Exception e) {
                // Any failure while reading or inserting is only printed, so run returns normally
                // and the caller gets no signal.
                e.printStackTrace();
            } finally {
                try {
                    // Wrapped in its own try so that an exception from ending the transaction
                    // cannot stop the cursor from being closed below.
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The cursor is closed only after the transaction has ended, on success and on
                // failure alike.
                CursorCloser.close(copyCursor);
                CursorCloser.close(null);
            }
        }
    }

    /**
     * Stores the source reader and the destination database; nothing is opened or queried until
     * run.
     */
    public BookCopyTask(TableReader tableReader, SQLiteDatabase db) {
        this.reader = tableReader;
        this.database = db;
    }
}
