/*
 * Implements CityDao on top of a RoomDatabase. The constructor builds one insert adapter and one
 * update adapter on the same database, and every method maps between ChinaCity fields and the nine
 * city_table columns. Writes run the whole list inside one transaction, so a failure rolls back
 * every row of the batch. Reads take a pooled query statement, bind their arguments and walk the
 * cursor into a new list. They close the cursor and release the statement in a finally block, even
 * when mapping throws.
 */
package app.city.config;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribeza.board.model.weather.ChinaCity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CityDaoImpl implements CityDao {
  // Shared by both adapters and every method; all statements and transactions go through it.
  public final RoomDatabase database;

  // Prepared once and reused on each insert call; its statement writes one row per entity.
  public final EntityInsertionAdapter<ChinaCity> insertionAdapter;

  // Prepared once; its UPDATE statement is run once for each entity in a list.
  public final EntityDeletionOrUpdateAdapter<ChinaCity> updateAdapter;

  public CityDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ChinaCity>(database) {
      @Override
      public String createQuery() {
        // Placeholders follow the column order listed here, and bind below must fill them in that
        // same order. nullif(?, 0) sends an id of 0 as NULL rather than 0, so an entity left at
        // the default id does not write the key 0. OR REPLACE deletes any existing row that
        // conflicts on a unique key before inserting the new one.
        return "INSERT OR REPLACE INTO `city_table` (`id`,`area_name`,`area_pinyin`,`area_code`,`city_name`,`city_pinyin`,`city_code`,`province_name`,`province_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChinaCity value) {
        // Index 1 is the id. Each nullable text field is then checked, so a null field is stored
        // as SQL NULL instead of being passed to bindString.
        stmt.bindLong(1, value.id);
        if (value.areaName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.areaName);
        }
        if (value.areaPinyin == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.areaPinyin);
        }
        if (value.areaCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.areaCode);
        }
        if (value.cityName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cityName);
        }
        if (value.cityPinyin == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cityPinyin);
        }
        if (value.cityCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cityCode);
        }
        if (value.provinceName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.provinceName);
        }
        if (value.provinceCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.provinceCode);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChinaCity>(database) {
      @Override
      public String createQuery() {
        // Sets all nine columns, id included, and matches the row by id. Because the same id is
        // bound to both the SET and the WHERE placeholder, the key never changes. An entity whose
        // id matches no row updates nothing and raises no error, while OR ABORT makes a constraint
        // violation fail the statement.
        return "UPDATE OR ABORT `city_table` SET `id` = ?,`area_name` = ?,`area_pinyin` = ?,`area_code` = ?,`city_name` = ?,`city_pinyin` = ?,`city_code` = ?,`province_name` = ?,`province_code` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChinaCity value) {
        stmt.bindLong(1, value.id);
        if (value.areaName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.areaName);
        }
        if (value.areaPinyin == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.areaPinyin);
        }
        if (value.areaCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.areaCode);
        }
        if (value.cityName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cityName);
        }
        if (value.cityPinyin == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cityPinyin);
        }
        if (value.cityCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cityCode);
        }
        if (value.provinceName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.provinceName);
        }
        if (value.provinceCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.provinceCode);
        }
        // Placeholder 10 is the WHERE clause and must carry the same id as placeholder 1.
        stmt.bindLong(10, value.id);
      }
    };
  }

  // Runs updateAdapter over every entity inside one transaction; the row count that handleMultiple
  // returns is discarded.
  @Override
  public void update(List<ChinaCity> users) {
    // Throws when a suspending transaction is active, because blocking calls like this one are not
    // allowed inside it.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(users);
      // Reached only when every row succeeded. Without this mark endTransaction rolls back, so an
      // exception on row 3 of 5 leaves none of the 5 written.
      database.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is closed on both success and exception.
      database.endTransaction();
    }
  }

  @Override
  public void insert(List<ChinaCity> users) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Executes the INSERT OR REPLACE statement once per list element. An empty list writes
      // nothing but still opens and commits a transaction.
      insertionAdapter.insert(users);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Returns every row whose area_name or area_pinyin matches its LIKE pattern. For example, search
  // "%an%" with searchPinyin "zz" returns rows whose area name contains "an", whatever their
  // pinyin. No match gives an empty list, never null.
  @Override
  public List<ChinaCity> findByAreaName(String search, String searchPinyin) {
    final String _sql = "select * from city_table where area_name LIKE ? OR area_pinyin LIKE ?";
    // Takes a statement from Room's shared pool, sized for two arguments. It is handed back by
    // release in the finally block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null pattern binds SQL NULL, and LIKE NULL is never true, so only the other column can
    // match; if both are null the result is an empty list.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 2;
    if (searchPinyin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchPinyin);
    }
    database.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop; a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfAreaPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "area_pinyin");
      final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "area_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "city_pinyin");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      // Sized to the row count, so the loop fills it without growing.
      final List<ChinaCity> _result = new ArrayList<ChinaCity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChinaCity _item;
        _item = new ChinaCity();
        // getString returns null for NULL text columns, so the entity keeps nulls as stored.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.areaName = _cursor.getString(_cursorIndexOfAreaName);
        _item.areaPinyin = _cursor.getString(_cursorIndexOfAreaPinyin);
        _item.areaCode = _cursor.getString(_cursorIndexOfAreaCode);
        _item.cityName = _cursor.getString(_cursorIndexOfCityName);
        _item.cityPinyin = _cursor.getString(_cursorIndexOfCityPinyin);
        _item.cityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
        _item.provinceCode = _cursor.getString(_cursorIndexOfProvinceCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the statement is returned to the pool; both run even if a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as findByAreaName but with no arguments, returning every row of city_table; an
  // empty table gives an empty list.
  @Override
  public List<ChinaCity> getAll() {
    final String _sql = "select * from city_table";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfAreaPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "area_pinyin");
      final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "area_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "city_pinyin");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final List<ChinaCity> _result = new ArrayList<ChinaCity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChinaCity _item;
        _item = new ChinaCity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.areaName = _cursor.getString(_cursorIndexOfAreaName);
        _item.areaPinyin = _cursor.getString(_cursorIndexOfAreaPinyin);
        _item.areaCode = _cursor.getString(_cursorIndexOfAreaCode);
        _item.cityName = _cursor.getString(_cursorIndexOfCityName);
        _item.cityPinyin = _cursor.getString(_cursorIndexOfCityPinyin);
        _item.cityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
        _item.provinceCode = _cursor.getString(_cursorIndexOfProvinceCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same flow as findByAreaName, but the patterns are matched against city_name and city_pinyin; a
  // row qualifies when either column matches.
  @Override
  public List<ChinaCity> findByCityName(String search, String searchPinyin) {
    final String _sql = "select * from city_table where city_name LIKE ? OR city_pinyin LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 2;
    if (searchPinyin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchPinyin);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfAreaPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "area_pinyin");
      final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "area_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "city_pinyin");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final List<ChinaCity> _result = new ArrayList<ChinaCity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChinaCity _item;
        _item = new ChinaCity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.areaName = _cursor.getString(_cursorIndexOfAreaName);
        _item.areaPinyin = _cursor.getString(_cursorIndexOfAreaPinyin);
        _item.areaCode = _cursor.getString(_cursorIndexOfAreaCode);
        _item.cityName = _cursor.getString(_cursorIndexOfCityName);
        _item.cityPinyin = _cursor.getString(_cursorIndexOfCityPinyin);
        _item.cityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
        _item.provinceCode = _cursor.getString(_cursorIndexOfProvinceCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
