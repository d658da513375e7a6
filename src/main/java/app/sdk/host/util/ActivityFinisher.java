/*
 * Logs at once on the calling thread, then posts the finish to the main handler, so any thread may
 * call it.
 */
package app.sdk.host.util;

import android.app.Activity;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

/**
 * Closes a container that cannot go on; callable from any thread.
 */
public class ActivityFinisher {

    public static void finishWithError(final Activity activity) {
        AppBrandLogger.e("ActivityFinisher", "finish on error ", activity);
        AppbrandContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the post runs, so two calls before it runs still finish the
                // activity once.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }
}
