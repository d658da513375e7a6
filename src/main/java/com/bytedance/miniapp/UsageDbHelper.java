package com.bytedance.miniapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The programs' usage records: one row a run (the program, when it started, how long it ran), in
 * the table TB_USAGE_RECODR that UsageRecordCleaner clears of rows older than two days.
 */
public class UsageDbHelper extends SQLiteOpenHelper {

    public UsageDbHelper(Context context) {
        super(context, "appbrand_usage_record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists TB_USAGE_RECODR (appId text, startTime integer, duration integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
