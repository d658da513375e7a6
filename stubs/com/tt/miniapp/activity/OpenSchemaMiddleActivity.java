package com.tt.miniapp.activity;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for the mini-program engine's middle page (not rebuilt), which stands between a program
 * and the schema it opened, showing the program's snapshot: it knows the program it came from
 * (extra "from_app_id"), and going back to it closes this page; the lock is what the measuring
 * of its snapshot view is awaited on.
 */
public class OpenSchemaMiddleActivity extends Activity {
    private final Object lock = new Object();

    public static Object getLock(OpenSchemaMiddleActivity activity) {
        return activity.lock;
    }

    public static String getFromAppId(OpenSchemaMiddleActivity activity) {
        return activity.getIntent() == null ? null : activity.getIntent().getStringExtra("from_app_id");
    }

    public static boolean shouldJumpBack(OpenSchemaMiddleActivity activity) {
        return !TextUtils.isEmpty(getFromAppId(activity));
    }

    public static void jumpBackToMiniApp(OpenSchemaMiddleActivity activity) {
        activity.finish();
    }
}
