package app.db.download;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.novel.reader.db.table.BookColumn;
import java.util.HashMap;
import java.util.Map;

import app.reader.core.bridge.download.ResolverHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.base.BaseBookInfo;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import app.promo.model.DownloadItem;
import util.android.data.cursor.CursorCloser;

/**
 * Maps book rows from cursors into BookInfo and DownloadItem models. Most read failures are
 * swallowed and yield empty results rather than exceptions.
 */
public class SearchBoxDownloadDao {

	public SQLiteOpenHelper helper, readHelper;
	public ResolverHolder cache;
	public boolean dataChanged = false;

	/**
	 * Loads every row returned by queryBookTypeOne into a map keyed by gid.
	 */
	public Map<Long, BookInfo> loadAll() {
		Map<Long, BookInfo> mapInfos = new HashMap<Long, BookInfo>();
		// May return null, in which case the result is an empty map.
		Cursor cursor = queryBookTypeOne();
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					int gId = cursor.getColumnIndex(BookColumn.gid.name());
					int url = cursor
							.getColumnIndex(BookColumn.bookcoverurl.name());
					int novelName = cursor.getColumnIndex(BookColumn.bookname
							.name());
					int novelUpdateTime = cursor
							.getColumnIndex(BookColumn.bookneednewtime.name());
					int latestChapter = cursor
							.getColumnIndex(BookColumn.booknewchapter.name());
					int updateTime = cursor.getColumnIndex(BookColumn.bookupdatetime
							.name());
					int readPosition = cursor
							.getColumnIndex(BookColumn.viewposition.name());
					int src = cursor.getColumnIndex(BookColumn.booksrc.name());
					int readTime = cursor.getColumnIndex(BookColumn.bookreadtime
							.name());
					int accessTime = cursor
							.getColumnIndex(BookColumn.bookaccesstime.name());
					int newer = cursor.getColumnIndex(BookColumn.bookneednew
							.name());
					int type = cursor.getColumnIndex(BookColumn.booktype.name());
					int free = cursor.getColumnIndex(BookColumn.bookfree.name());
					int txtId = cursor.getColumnIndex(BookColumn.txtid.name());
					int autobuy = cursor
							.getColumnIndex(BookColumn.autobuy.name());

					// The uid column is passed in the constructor's title position.
					int title = cursor.getColumnIndex(BookColumn.uid.name());
					int operateStatus = cursor
							.getColumnIndex(BookColumn.operatestatus.name());
					int operateTime = cursor
							.getColumnIndex(BookColumn.operatetime.name());
					int currentCid = cursor
							.getColumnIndex(BookColumn.currentcid.name());
					int chapterProgress = cursor
							.getColumnIndex(BookColumn.chapterprogress.name());

					int viewProgress = cursor.getColumnIndex(BookColumn.viewprogress
							.name());
					int contentType = cursor.getColumnIndex(BookColumn.contenttype
							.name());
					// Looked up by a literal name, not through BookColumn. getColumnIndex returns
					// -1 when the cursor lacks that column.
					int extra1 = cursor.getColumnIndex("extra1");
					int bookcurrentchapter = cursor
							.getColumnIndex(BookColumn.bookcurrentchapter.name());
					int bookauthor = cursor.getColumnIndex(BookColumn.bookauthor
							.name());
					BookInfo bookInfo;
					// A failing row stops the scan; rows read so far are kept
					try {
						cursor.moveToFirst();
						do {
							bookInfo = new BookInfo(cursor.getLong(gId),
									cursor.getString(url),
									cursor.getString(novelName),
									cursor.getLong(novelUpdateTime),
									cursor.getString(latestChapter),
									cursor.getLong(updateTime),
									cursor.getString(readPosition),
									cursor.getString(src),

									cursor.getLong(readTime),
									cursor.getLong(accessTime),
									cursor.getInt(newer),
									cursor.getInt(type),
									cursor.getString(free),

									cursor.getString(txtId),
									cursor.getString(autobuy),
									cursor.getString(title),
									cursor.getString(operateStatus),
									cursor.getLong(operateTime),
									cursor.getString(currentCid),
									cursor.getFloat(chapterProgress),

									cursor.getFloat(viewProgress),
									cursor.getInt(contentType),
									cursor.getString(extra1),
									cursor.getString(bookcurrentchapter),
									cursor.getString(bookauthor));

							// Keyed by gId, so a later row with the same gid replaces the earlier
							// one.
							mapInfos.put(bookInfo.gId, bookInfo);
						} while (cursor.moveToNext());
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			} finally {
				// Closes the cursor on every path once it was obtained, including after a
				// swallowed exception.
				CursorCloser.close(cursor);
			}
		}
		// Never null. It is empty when the cursor is null, has no rows, or its first row fails to
		// map.
		return mapInfos;
	}

	/**
	 * Loads every row with a non-empty txtid, keyed by txtid. Type 0 rows become DownloadItem and
	 * all other rows become BookInfo.
	 */
	public Map<String, BookRecord> loadAllByTxtId() {
		// In SQL, NULL != '' is not true, so rows with a NULL txtid are excluded along with rows
		// whose txtid is empty.
		String sqlSelect = BookColumn.txtid.name() + " != ? ";
		String[] selectionArgs = { "" };
		// A raw Map, so both DownloadItem and BookInfo values can go in unchecked under the
		// declared BookRecord value type.
		Map mapInfos = new HashMap<>();

		Cursor cursor = queryWithSelection(sqlSelect, selectionArgs);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					int gId = cursor.getColumnIndex(BookColumn.gid.name());
					int type = cursor.getColumnIndex(BookColumn.booktype.name());
					int url = cursor
							.getColumnIndex(BookColumn.bookcoverurl.name());
					int novelName = cursor.getColumnIndex(BookColumn.bookname
							.name());
					int novelUpdateTime = cursor
							.getColumnIndex(BookColumn.bookneednewtime.name());
					int latestChapter = cursor
							.getColumnIndex(BookColumn.booknewchapter.name());
					int updateTime = cursor.getColumnIndex(BookColumn.bookupdatetime
							.name());
					int readPosition = cursor
							.getColumnIndex(BookColumn.viewposition.name());
					int src = cursor.getColumnIndex(BookColumn.booksrc.name());
					int path = cursor
							.getColumnIndex(BookColumn.bookdownloadinfo.name());
					int isRead = cursor.getColumnIndex(BookColumn.is_read.name());
					int readProgress = cursor
							.getColumnIndex(BookColumn.viewprogress.name());
					int author = cursor.getColumnIndex(BookColumn.bookauthor
							.name());
					int newer = cursor.getColumnIndex(BookColumn.bookneednew
							.name());
					int currentChapter = cursor
							.getColumnIndex(BookColumn.bookcurrentchapter.name());
					int readTime = cursor.getColumnIndex(BookColumn.bookreadtime
							.name());
					int accessTime = cursor
							.getColumnIndex(BookColumn.bookaccesstime.name());
					int lastCid = cursor.getColumnIndex(BookColumn.lastcid.name());
					int lastOfflineChapter = cursor
							.getColumnIndex(BookColumn.lastchapter.name());
					int attachment = cursor.getColumnIndex(BookColumn.attachment
							.name());
					int free = cursor.getColumnIndex(BookColumn.bookfree.name());
					int txtId = cursor.getColumnIndex(BookColumn.txtid.name());

					// The uid column is stored as the record's title.
					int title = cursor.getColumnIndex(BookColumn.uid.name());
					int operateStatus = cursor
							.getColumnIndex(BookColumn.operatestatus.name());
					int operateTime = cursor
							.getColumnIndex(BookColumn.operatetime.name());
					int currentCid = cursor
							.getColumnIndex(BookColumn.currentcid.name());
					int chapterProgress = cursor
							.getColumnIndex(BookColumn.chapterprogress.name());

					BaseBookInfo cacheBook;
					cursor.moveToFirst();
					do {
						// bookType is read once and passed to whichever constructor the branch
						// picks.
						int bookType = cursor.getInt(type);
						// Type 0 rows are downloads, the rest are online books
						if (bookType == 0) {
							cacheBook = new DownloadItem(cursor.getLong(gId),
									bookType,
									cursor.getString(novelName),
									cursor.getInt(novelUpdateTime),
									cursor.getString(latestChapter),
									cursor.getString(url),
									cursor.getLong(updateTime),
									cursor.getString(readPosition),
									cursor.getInt(isRead) != 1,
									cursor.getFloat(readProgress),
									cursor.getString(author),
									cursor.getInt(newer),
									cursor.getLong(readTime),
									cursor.getLong(accessTime),
									cursor.getString(path),
									cursor.getString(lastCid),
									cursor.getString(lastOfflineChapter),
									cursor.getString(attachment),
									cursor.getString(free),
									cursor.getString(txtId),
									cursor.getString(title),
									cursor.getString(operateStatus),
									cursor.getLong(operateTime),
									cursor.getString(currentCid),
									cursor.getFloat(chapterProgress));
						} else {
							cacheBook = new BookInfo(cursor.getLong(gId),
									bookType,
									cursor.getString(novelName),
									cursor.getInt(novelUpdateTime),
									cursor.getString(latestChapter),
									cursor.getString(url),
									cursor.getLong(updateTime),
									cursor.getString(src),
									cursor.getString(readPosition),
									cursor.getInt(isRead) != 1,
									cursor.getFloat(readProgress),
									cursor.getString(author),
									cursor.getInt(newer),
									cursor.getString(currentChapter),
									cursor.getLong(readTime),
									cursor.getLong(accessTime),
									cursor.getString(path),
									cursor.getString(lastCid),
									cursor.getString(lastOfflineChapter),
									cursor.getString(attachment),
									cursor.getString(free),
									cursor.getString(txtId),
									cursor.getString(title),
									cursor.getString(operateStatus),
									cursor.getLong(operateTime),
									cursor.getString(currentCid),
									cursor.getFloat(chapterProgress));
						}
						// Keyed by txtId, so a later row with the same txtId replaces the earlier
						// entry.
						mapInfos.put(cacheBook.txtId, cacheBook);
					} while (cursor.moveToNext());

				}

			} catch (Exception e) {
				// Any failure aborts the rest of the scan. Entries put before it stay in the
				// returned map, and the error is printed only in debug mode.
				if (NovelRuntime.debugEnabled) {
					e.printStackTrace();
				}
			} finally {
				// Closes the cursor on every path once it was obtained, including after a
				// swallowed exception.
				CursorCloser.close(cursor);
			}
		}
		return mapInfos;
	}

	/**
	 * Looks up one downloadable book by gid through the readable database.
	 */
	public DownloadItem findByGid(long gId) {
		Cursor cursor = null;
		// Matches the gid only for type 0 rows, or type 1 rows whose download_id is 0 or more. The
		// buildUidFilter() result is appended right after the closing parenthesis, so it must be
		// empty or start with its own leading space and operator.
		String sqlSelect = BookColumn.gid.name() + " = ? and ("
				+ BookColumn.booktype.name() + " =0 or ("
				+ BookColumn.booktype.name() + " = 1 and "
				+ BookColumn.download_id.name() + " >= 0))" + buildUidFilter();
		// Returned even when nothing matches or the query throws SQLException, so callers get a
		// default DownloadItem, never null, and must check its fields.
		DownloadItem recordChapter = new DownloadItem();
		SQLiteDatabase db = null;
		try {
			db = readHelper.getReadableDatabase();
			// The transaction spans only the rawQuery call; the cursor's rows are read after
			// endTransaction has already run.
			db.beginTransaction();
			cursor = db.rawQuery(
					"select * from searchboxdownload where " + sqlSelect,
					new String[] { String.valueOf(gId) });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					int gId2 = cursor.getColumnIndex(BookColumn.gid.name());
					int type = cursor.getColumnIndex(BookColumn.booktype.name());
					int url = cursor
							.getColumnIndex(BookColumn.bookcoverurl.name());
					int novelName = cursor.getColumnIndex(BookColumn.bookname
							.name());
					int novelUpdateTime = cursor
							.getColumnIndex(BookColumn.bookneednewtime.name());
					int latestChapter = cursor
							.getColumnIndex(BookColumn.booknewchapter.name());
					int updateTime = cursor.getColumnIndex(BookColumn.bookupdatetime
							.name());
					int readPosition = cursor
							.getColumnIndex(BookColumn.viewposition.name());
					int isRead = cursor.getColumnIndex(BookColumn.is_read.name());
					int readProgress = cursor
							.getColumnIndex(BookColumn.viewprogress.name());
					int author = cursor.getColumnIndex(BookColumn.bookauthor
							.name());
					int readTime = cursor.getColumnIndex(BookColumn.bookreadtime
							.name());
					int accessTime = cursor
							.getColumnIndex(BookColumn.bookaccesstime.name());
					int lastCid = cursor.getColumnIndex(BookColumn.lastcid.name());
					int lastOfflineChapter = cursor
							.getColumnIndex(BookColumn.lastchapter.name());
					int download_id = cursor
							.getColumnIndex(BookColumn.download_id.name());
					int attachment = cursor.getColumnIndex(BookColumn.attachment
							.name());
					int free = cursor.getColumnIndex(BookColumn.bookfree.name());
					int txtId = cursor.getColumnIndex(BookColumn.txtid.name());
					int title = cursor.getColumnIndex(BookColumn.uid.name());
					int operateStatus = cursor
							.getColumnIndex(BookColumn.operatestatus.name());
					int operateTime = cursor
							.getColumnIndex(BookColumn.operatetime.name());
					int currentCid = cursor
							.getColumnIndex(BookColumn.currentcid.name());
					int chapterProgress = cursor
							.getColumnIndex(BookColumn.chapterprogress.name());

					// Only the first matching row is read; any further rows are ignored.
					cursor.moveToFirst();
					recordChapter.gId = cursor.getLong(gId2);
					recordChapter.type = cursor.getInt(type);
					recordChapter.url = cursor.getString(url);
					recordChapter.novelName = cursor.getString(novelName);

					recordChapter.novelUpdateTime = cursor
							.getInt(novelUpdateTime);
					recordChapter.latestChapter = cursor.getString(latestChapter);
					recordChapter.updateTime = cursor.getLong(updateTime);
					recordChapter.readPosition = cursor.getString(readPosition);

					// A stored is_read of 1 yields isRead false; any other value, including 0 or
					// NULL, yields true.
					recordChapter.isRead = cursor.getInt(isRead) != 1;
					recordChapter.readProgress = cursor.getFloat(readProgress);
					recordChapter.author = cursor.getString(author);

					recordChapter.readTime = cursor.getLong(readTime);
					recordChapter.accessTime = cursor.getLong(accessTime);
					recordChapter.lastCid = cursor.getString(lastCid);
					recordChapter.lastOfflineChapter = cursor
							.getString(lastOfflineChapter);
					recordChapter.downloadId = cursor.getLong(download_id);
					recordChapter.attachment = cursor.getString(attachment);
					recordChapter.currentChapterCid = cursor.getString(free);
					recordChapter.txtId = cursor.getString(txtId);

					recordChapter.title = cursor.getString(title);
					recordChapter.operateStatus = cursor
							.getString(operateStatus);
					recordChapter.operateTime = cursor.getLong(operateTime);
					recordChapter.currentCid = cursor.getString(currentCid);
					recordChapter.chapterProgress = cursor
							.getFloat(chapterProgress);
				}
			} catch (Exception e) {
				if (NovelRuntime.debugEnabled) {
					e.printStackTrace();
				}
			} finally {
				// Closes the cursor on every path once it was obtained, including after a
				// swallowed exception.
				CursorCloser.close(cursor);
			}
		}
		return recordChapter;
	}

}
