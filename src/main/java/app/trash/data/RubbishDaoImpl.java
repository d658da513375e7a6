/*
 * Implements RubbishDao on Room's runtime helpers, mapping RubbishItem fields to the id, an, pn,
 * gt, fp and rp columns of rubbish_table. Writes go through one reusable insertion adapter inside
 * a transaction. Each read acquires a pooled query, binds its argument, walks the cursor into new
 * RubbishItem objects, then closes the cursor and releases the query. The three readers and bind
 * share one column mapping, so a column change must be made in all four.
 */
package app.trash.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RubbishDaoImpl implements RubbishDao {
  /**
   * Database every call runs against; reads query it directly and inserts go through the adapter
   * built on it.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by each insertAll call.
   */
  public final EntityInsertionAdapter<RubbishItem> __insertionAdapterOfRubbishItem;

  public RubbishDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRubbishItem = new EntityInsertionAdapter<RubbishItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new id, while any other id
        // is kept and OR REPLACE overwrites that row. Example: two items with id 0 become two new
        // rows; an item with id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `rubbish_table` (`id`,`an`,`pn`,`gt`,`fp`,`rp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RubbishItem value) {
        // Positions 1 to 6 follow the column list in createQuery; the id is a primitive long, so
        // it needs no null check.
        stmt.bindLong(1, value.rubbishId);
        // Each string field binds SQL NULL when the Java field is null, so the column stores NULL
        // rather than an empty string.
        if (value.appName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appName);
        }
        if (value.packageName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.packageName);
        }
        if (value.garbageType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.garbageType);
        }
        if (value.folderPath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.folderPath);
        }
        if (value.rubbishPath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.rubbishPath);
        }
      }
    };
  }

  @Override
  public void insertAll(List<RubbishItem> rubbishList) {
    // Fails fast when called inside a suspending transaction, because this call blocks.
    __db.assertNotSuspendingTransaction();
    // All rows go in under one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRubbishItem.insert(rubbishList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RubbishItem> getAllRubbish() {
    final String _sql = "select * from rubbish_table";
    // Takes a query object from Room's pool with zero arguments; release in the finally block
    // hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no copied cursor and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a renamed or dropped column throws here instead of reading
      // the wrong data.
      final int _cursorIndexOfRubbishId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
      final int _cursorIndexOfGarbageType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
      final int _cursorIndexOfRubbishPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
      // Sized to the row count up front; an empty table gives an empty list, not null.
      final List<RubbishItem> _result = new ArrayList<RubbishItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RubbishItem _item;
        _item = new RubbishItem();
        // getString returns null for a NULL column, so null fields come back as null.
        _item.rubbishId = _cursor.getLong(_cursorIndexOfRubbishId);
        _item.appName = _cursor.getString(_cursorIndexOfAppName);
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.garbageType = _cursor.getString(_cursorIndexOfGarbageType);
        _item.folderPath = _cursor.getString(_cursorIndexOfFolderPath);
        _item.rubbishPath = _cursor.getString(_cursorIndexOfRubbishPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RubbishItem> getRubbishOfType(final String type) {
    final String _sql = "select * from rubbish_table where gt = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds SQL NULL, and gt = NULL is never true, so the result is then an empty
    // list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRubbishId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
      final int _cursorIndexOfGarbageType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
      final int _cursorIndexOfRubbishPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
      final List<RubbishItem> _result = new ArrayList<RubbishItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RubbishItem _item;
        _item = new RubbishItem();
        _item.rubbishId = _cursor.getLong(_cursorIndexOfRubbishId);
        _item.appName = _cursor.getString(_cursorIndexOfAppName);
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.garbageType = _cursor.getString(_cursorIndexOfGarbageType);
        _item.folderPath = _cursor.getString(_cursorIndexOfFolderPath);
        _item.rubbishPath = _cursor.getString(_cursorIndexOfRubbishPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RubbishItem> getRubbishNotOfType(final String type) {
    // Rows whose gt is NULL are left out too, since gt != x is not true for NULL; a null type
    // returns no rows.
    final String _sql = "select * from rubbish_table where gt != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRubbishId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
      final int _cursorIndexOfGarbageType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
      final int _cursorIndexOfRubbishPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
      final List<RubbishItem> _result = new ArrayList<RubbishItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RubbishItem _item;
        _item = new RubbishItem();
        _item.rubbishId = _cursor.getLong(_cursorIndexOfRubbishId);
        _item.appName = _cursor.getString(_cursorIndexOfAppName);
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.garbageType = _cursor.getString(_cursorIndexOfGarbageType);
        _item.folderPath = _cursor.getString(_cursorIndexOfFolderPath);
        _item.rubbishPath = _cursor.getString(_cursorIndexOfRubbishPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
