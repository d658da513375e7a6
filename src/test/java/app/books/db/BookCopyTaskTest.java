/*
 * Puts one row into the books table of a BookDbHelper database and builds an in-memory
 * searchboxdownload table from BookColumn's names. It then runs BookCopyTask synchronously with a
 * TableReader over the helper. The copied row must carry the source values converted to their
 * types, with uid set to "anonymous".
 */
package app.books.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.novel.reader.db.table.BookColumn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.books.db.helper.BookDbHelper;

@RunWith(RobolectricTestRunner.class)
public class BookCopyTaskTest {

    @Test
    public void booksOfTheOldNovelDbAreCopiedIntoTheShelfTable() {
        Context context = RuntimeEnvironment.getApplication();
        // Opened at version 4, the helper's schema has the books table the row goes into;
        // insertOrThrow fails rather than silently skipping.
        BookDbHelper helper = new BookDbHelper(context, BookDbHelper.DATABASE_NAME, 4);
        ContentValues book = new ContentValues();
        book.put("gid", "4242");
        book.put("bookname", "River");
        book.put("booktype", "1");
        book.put("viewprogress", 0.5f);
        helper.getWritableDatabase().insertOrThrow("books", null, book);

        // The new shelf's table, with the columns BookColumn names.
        SQLiteDatabase shelf = SQLiteDatabase.create(null);
        StringBuilder sql = new StringBuilder("CREATE TABLE searchboxdownload(");
        for (BookColumn column : BookColumn.values()) {
            // A comma goes before every name but _id's, so the SQL is valid only if _id comes
            // first in BookColumn.values(); _id, gid, bookname gives "CREATE TABLE
            // searchboxdownload(_id,gid,bookname)", and SQLite accepts columns with no type.
            sql.append(column == BookColumn._id ? "" : ",").append(column.name());
        }
        shelf.execSQL(sql.append(")").toString());

        TableReader reader = new TableReader();
        reader.dbHelper = helper;
        // run() is called directly, so the copy is finished before the query below.
        new BookCopyTask(reader, shelf).run();

        try (Cursor c = shelf.rawQuery("select gid, bookname, booktype, uid, viewprogress from searchboxdownload", null)) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            // gid went in as the text "4242" and reads back as the number 4242; booktype "1"
            // likewise reads back as 1.
            assertEquals(4242L, c.getLong(0));
            assertEquals("River", c.getString(1));
            assertEquals(1, c.getInt(2));
            // uid had no value in the source row; the copy fills it with "anonymous".
            assertEquals("anonymous", c.getString(3));
            assertEquals(0.5f, c.getFloat(4), 0f);
        }
        shelf.close();
        helper.close();
    }
}
