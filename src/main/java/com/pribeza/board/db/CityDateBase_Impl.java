/*
 * Supplies the open helper, invalidation tracker, table clearing and DAO that Room needs for the
 * one city_table. On open, RoomOpenHelper runs the delegate: it creates tables on a new database,
 * compares the stored identity hash with city_table_v1, and checks the live columns against the
 * expected list, refusing the database on any difference. The DAO is made lazily, once per
 * database instance.
 */
package com.pribeza.board.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.city.config.CityDao;
import app.city.config.CityDaoImpl;

/**
 * Room's implementation of CityDateBase, written in the form Room's annotation processor
 * generates (Room finds it by the _Impl name). The table must match ChinaCity's columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CityDateBase_Impl extends CityDateBase {

    public volatile CityDao cityDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 must agree with @Database(version = 1); the two city_table_v1 strings are the
        // hashes compared with the room_master_table row written below, so changing one without
        // the other makes opening fail.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // These columns and types must stay equal to the expected list in
                // onValidateSchema, or a newly created database fails its own check.
                db.execSQL("CREATE TABLE IF NOT EXISTS `city_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `area_code` TEXT, `area_name` TEXT, `area_pinyin` TEXT, `city_code` TEXT, `city_name` TEXT, `city_pinyin` TEXT, `province_code` TEXT, `province_name` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'city_table_v1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `city_table`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened database for RoomDatabase and sets up change tracking on it
                // before queries run.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Nine columns: id as INTEGER, not null, primary-key position 1, then eight
                // nullable TEXT columns with no key position.
                final HashMap<String, TableInfo.Column> columns = new HashMap<>(9);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                for (String name : new String[]{"area_code", "area_name", "area_pinyin", "city_code", "city_name",
                        "city_pinyin", "province_code", "province_name"}) {
                    columns.put(name, new TableInfo.Column(name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                }
                final TableInfo expected = new TableInfo("city_table", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo existing = TableInfo.read(db, "city_table");
                // On a mismatch the result is invalid, carrying both table descriptions, and Room
                // refuses to open the database.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "city_table(com.pribeza.board.model.weather.ChinaCity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "city_table_v1", "city_table_v1");
        final SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No views or shadow tables; only city_table is tracked for change notifications.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "city_table");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `city_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the WAL, then runs VACUUM only outside a transaction, since SQLite
            // rejects VACUUM inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CityDao getCityDao() {
        // Unlocked fast path; the re-check under the lock keeps two threads from making two
        // CityDaoImpl.
        if (cityDao != null) {
            return cityDao;
        }
        synchronized (this) {
            if (cityDao == null) {
                cityDao = new CityDaoImpl(this);
            }
            return cityDao;
        }
    }
}
