/*
 * The single instance is created when the nested Holder class is first initialized, and log sends
 * each message to AppBrandLogger at debug level.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

/**
 * Debug logger writing under the video log tag.
 */

public class VideoLog {
    public static class Holder {
        public static VideoLog instance = new VideoLog();
    }

    public static VideoLog getInstance() {
        return Holder.instance;
    }

    private static final String TAG = "tma_VideoLog";

    public void log(String msg) {
        AppBrandLogger.d(TAG, msg);
    }
}
