package com.bytedance.miniapp;

import android.content.Context;

/**
 * The programs used lately, read from the usage records' database (DbManager clears its old rows
 * when it starts).
 */
public class RecentAppsDbHelper extends UsageDbHelper {

    public RecentAppsDbHelper(Context context) {
        super(context);
    }
}
