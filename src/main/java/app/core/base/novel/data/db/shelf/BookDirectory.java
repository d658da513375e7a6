/*
 * Fills the "searchboxdownload" table of a given database, as a task run through Runnable. When
 * SearchBoxDownloadDao returns a cursor over its "searchboxdownload" table, every row is copied
 * column by column inside one transaction. When that cursor is null, the content provider at
 * ProviderContract.contentUri is queried instead. For each download id that has no row with
 * booktype 0 or 1, a row holding only that download_id is inserted. Exceptions are printed and not
 * rethrown, so a failed run leaves its transaction uncommitted and returns normally.
 */
package app.core.base.novel.data.db.shelf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.novel.reader.db.table.BookColumn;

import app.reader.core.bridge.download.ProviderContract;
import app.player.base.VideoPlayerApi.PlayerHelper;
import app.db.download.SearchBoxDownloadDao;
import app.novel.shelf.db.NovelDbHelper;

/**
 * Keeps only the target database; the helper passed to the constructor is not stored, and the
 * provider query reaches its ContentResolver through the static NovelDbHelper.context.
 */
public class BookDirectory implements Runnable {

	/**
	 * Target of every insert and lookup in run; when it is null, run returns before touching any
	 * source.
	 */
	public final SQLiteDatabase database;

	public BookDirectory(NovelDbHelper databaseManager, SQLiteDatabase db) {

		database = db;

	}

	@Override
	public void run() {
		if (database == null) {
			return;
		}
		Cursor c = null;
		Cursor videoCursor = null;
		try {
			// Which branch runs depends only on this cursor: non-null means copy rows, null means
			// build rows from the provider's downloads.
			c = SearchBoxDownloadDao.getInstance().queryTable(
					"searchboxdownload");
			if (c != null) {
				// Copy every row of the existing table into this database
				database.beginTransaction();

				System.currentTimeMillis();

				// Indexes are resolved once, before the loop, rather than for each row;
				// getColumnIndex gives -1 for a column the source cursor lacks.
				int idIndex = c.getColumnIndex(BookColumn._id.name());
				int downloadIdIndex = c.getColumnIndex(BookColumn.download_id.name());
				int isReadIndex = c.getColumnIndex(BookColumn.is_read.name());

				int gidIndex = c.getColumnIndex(BookColumn.gid.name());
				int viewPositionIndex = c.getColumnIndex(BookColumn.viewposition.name());
				int bookTypeIndex = c.getColumnIndex(BookColumn.booktype.name());
				int bookAuthorIndex = c.getColumnIndex(BookColumn.bookauthor.name());
				int bookNameIndex = c.getColumnIndex(BookColumn.bookname.name());
				int bookcoverurlIndex = c.getColumnIndex(BookColumn.bookcoverurl.name());
				int booknewchapterIndex = c.getColumnIndex(BookColumn.booknewchapter.name());
				int bookupdatetimeIndex = c.getColumnIndex(BookColumn.bookupdatetime.name());
				int bookneednewtimeIndex = c.getColumnIndex(BookColumn.bookneednewtime.name());

				int booksrcIndex  = c.getColumnIndex(BookColumn.booksrc.name());
				int bookDownLoadInfoIndex = c.getColumnIndex(BookColumn.bookdownloadinfo.name());
				int bookneednewdIndex = c.getColumnIndex(BookColumn.bookneednew.name());
				int bookreadtimeIndex = c.getColumnIndex(BookColumn.bookreadtime.name());
				int bookcurrentchapterIndex = c.getColumnIndex(BookColumn.bookcurrentchapter.name());
				int attachmentIndex = c.getColumnIndex(BookColumn.attachment.name());
				int lastCIDIndex = c.getColumnIndex(BookColumn.lastcid.name());
				int lastChapterIndex = c.getColumnIndex(BookColumn.lastchapter.name());
				int offlineurlIndex = c.getColumnIndex(BookColumn.offlineurl.name());
				int offlineurltimeIndex = c.getColumnIndex(BookColumn.offlineurltime.name());
				int bookfreeIndex = c.getColumnIndex(BookColumn.bookfree.name());
				int autobuyIndex = c.getColumnIndex(BookColumn.autobuy.name());
				int viewProgressIndex = c.getColumnIndex(BookColumn.viewprogress.name());
				int txtIndex = c.getColumnIndex(BookColumn.txtid.name());
				int bookAccessTimeIndex = c.getColumnIndex(BookColumn.bookaccesstime.name());
				int uidIndex = c.getColumnIndex(BookColumn.uid.name());
				int operateStatusIndex = c.getColumnIndex(BookColumn.operatestatus.name());
				int operateTimeIndex = c.getColumnIndex(BookColumn.operatetime.name());
				int currentcidIndex = c
						.getColumnIndex(BookColumn.currentcid.name());
				int chapterProgressIndex = c.getColumnIndex(BookColumn.chapterprogress
						.name());
				int contentTypeIndex = c.getColumnIndex(BookColumn.contenttype
						.name());
				// "extra1" has no BookColumn constant, so its name is written out here and again
				// in the put below.
				int extra1Index = c.getColumnIndex("extra1");
				// Each source row becomes one ContentValues under the same column names, so the
				// target row mirrors it, including its _id; SQLiteDatabase.insert returns -1
				// instead of throwing when an insert fails, such as on an _id already present.
				while (c.moveToNext()) {
					ContentValues cv = new ContentValues();

					int _id = c.getInt(idIndex);

					cv.put(BookColumn._id.name(), _id);
					int download_id = c.getInt(downloadIdIndex);
					cv.put(BookColumn.download_id.name(), download_id);


					 int is_read = c.getInt(isReadIndex);
					cv.put(BookColumn.is_read.name(), is_read);
					
					// Getter types follow the columns: gid and the time columns are read as long,
					// the progress columns as float, and the rest as int or String.
					long gid = c.getLong(gidIndex);
					cv.put(BookColumn.gid.name(), gid);
					String viewposition = c.getString(viewPositionIndex);
					cv.put(BookColumn.viewposition.name(), viewposition);
					int booktype = c.getInt(bookTypeIndex);
					cv.put(BookColumn.booktype.name(), booktype);

					String bookauthor = c.getString(bookAuthorIndex);
					cv.put(BookColumn.bookauthor.name(), bookauthor);
					String bookname = c.getString(bookNameIndex);
					cv.put(BookColumn.bookname.name(), bookname);

					String bookcoverurl = c.getString(bookcoverurlIndex);
					cv.put(BookColumn.bookcoverurl.name(), bookcoverurl);

					String booknewchapter = c.getString(booknewchapterIndex);
					cv.put(BookColumn.booknewchapter.name(), booknewchapter);

					long bookupdatetime = c.getLong(bookupdatetimeIndex);
					cv.put(BookColumn.bookupdatetime.name(), bookupdatetime);

					long bookneednewtime = c.getLong(bookneednewtimeIndex);
					cv.put(BookColumn.bookneednewtime.name(), bookneednewtime);
					String booksrc = c.getString(booksrcIndex);
					cv.put(BookColumn.booksrc.name(), booksrc);
					String downLoadInfo = c.getString(bookDownLoadInfoIndex);
					cv.put(BookColumn.bookdownloadinfo.name(),downLoadInfo);
					int bookneednew = c.getInt(bookneednewdIndex);
					cv.put(BookColumn.bookneednew.name(), bookneednew);

					long bookreadtime = c.getLong(bookreadtimeIndex);
					cv.put(BookColumn.bookreadtime.name(), bookreadtime);
					String bookcurrentchapter = c.getString(bookcurrentchapterIndex);
					cv.put(BookColumn.bookcurrentchapter.name(), bookcurrentchapter);
					String attachment = c.getString(attachmentIndex);
					cv.put(BookColumn.attachment.name(), attachment);
					String lastcid = c.getString(lastCIDIndex);
					cv.put(BookColumn.lastcid.name(), lastcid);
					String lastchapter = c.getString(lastChapterIndex);
					cv.put(BookColumn.lastchapter.name(), lastchapter);
					String offlineurl = c.getString(offlineurlIndex);
					cv.put(BookColumn.offlineurl.name(), offlineurl);
					long offlineurltime = c.getLong(offlineurltimeIndex);
					cv.put(BookColumn.offlineurltime.name(), offlineurltime);
					String bookfree = c.getString(bookfreeIndex);
					cv.put(BookColumn.bookfree.name(), bookfree);
					String autobuy = c.getString(autobuyIndex);
					cv.put(BookColumn.autobuy.name(), autobuy);
					float viewProgress = c.getFloat(viewProgressIndex);
					cv.put(BookColumn.viewprogress.name(), viewProgress);
					String txtid = c.getString(txtIndex);
					cv.put(BookColumn.txtid.name(), txtid);
					long bookaccesstime = c.getLong(bookAccessTimeIndex);
					cv.put(BookColumn.bookaccesstime.name(), bookaccesstime);
					String uid = c.getString(uidIndex);
					cv.put(BookColumn.uid.name(), uid);
					String operatestatus = c.getString(operateStatusIndex);
					cv.put(BookColumn.operatestatus.name(), operatestatus);
					long operatetime = c.getLong(operateTimeIndex);
					cv.put(BookColumn.operatetime.name(), operatetime);
					String currentcid = c.getString(currentcidIndex);
					cv.put(BookColumn.currentcid.name(), currentcid);
					float chapterProgress = c.getFloat(chapterProgressIndex);
					cv.put(BookColumn.chapterprogress.name(), chapterProgress);
					int contentType = c.getInt(contentTypeIndex);
					cv.put(BookColumn.contenttype.name(), contentType);
					String extra1 = c.getString(extra1Index);
					cv.put("extra1", extra1);
					// The loop ignores the id returned by insert, so a row that could not be
					// inserted is skipped silently and copying goes on.
					database.insert("searchboxdownload", null, cv);
				}
				// Without this mark, the endTransaction in the outer finally would roll back every
				// row inserted above.
				database.setTransactionSuccessful();
				System.currentTimeMillis();
			} else {
				// No existing table: add a row for every download of the provider not yet listed
				try {
					database.beginTransaction();
					System.currentTimeMillis();
					// Only "_id" is read from the result; the provider's download id is what gets
					// stored as download_id.
					String[] proj = new String[] { "_id", "hint", "mimetype" };
					ContentResolver cr = NovelDbHelper.context.getApplicationContext()
							.getContentResolver();
					Uri contentUri = ProviderContract.contentUri;

					// No selection or sort is passed, so every download the provider returns is
					// checked.
					videoCursor = cr.query(contentUri, proj, null, null, null);
					if (videoCursor != null) {
						int idIndex = videoCursor.getColumnIndex("_id");
						while (videoCursor.moveToNext()) {
							int videoid = videoCursor.getInt(idIndex);
							Cursor searchCursor = null;
							try {
								// Example: for videoid 42 the selection is "download_id=? AND
								// booktype in ( 0 , 1)" with argument "42"; a row for 42 with
								// booktype 2 does not count as a match, so another row for 42 is
								// still added.
								searchCursor = database.query("searchboxdownload",
										null, BookColumn.download_id.name() + "=? AND "
												+ BookColumn.booktype.name()
												+ " in ( 0 , 1)",
										new String[] { String.valueOf(videoid) }, null,
										null, null);

								// moveToFirst returning false means no matching row; the new row
								// sets only download_id, and every other column takes the table's
								// default.
								if (searchCursor != null
										&& !searchCursor.moveToFirst()) {
									ContentValues cv = new ContentValues();
									cv.put(BookColumn.download_id.name(), videoid);
									database.insert("searchboxdownload", null, cv);
								}
							} finally {
								// Closed on each pass, so no more than one lookup cursor is open
								// during the loop.
								PlayerHelper.closeCursor(searchCursor);
							}

						}
					}
					System.currentTimeMillis();
					// Set only after the loop has finished, so an exception partway through leaves
					// all of this branch's inserts uncommitted.
					database.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						// Commits the provider branch's inserts if the transaction was marked
						// successful, and rolls them back otherwise; an error here is printed, not
						// thrown.
						database.endTransaction();
					} catch (Exception e) {
						e.printStackTrace();
					}
					PlayerHelper.closeCursor(videoCursor);
				}
			}
		} catch (Exception e) {
			// Any error in the copy branch lands here, after which its transaction is ended
			// without the success mark.
			e.printStackTrace();
		} finally {
			try {
				// Ends the copy branch's transaction; this finally also runs after the provider
				// branch, and any exception is printed instead of propagating.
				database.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both cursors are handed to closeCursor here, whichever branch ran, since only one of
			// them was opened.
			PlayerHelper.closeCursor(c);
			PlayerHelper.closeCursor(videoCursor);
		}
	}
}
