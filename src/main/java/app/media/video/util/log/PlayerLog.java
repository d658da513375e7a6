package app.media.video.util.log;

import android.util.Log;

import app.media.video.player.PlayerDebug;

/**
 * Log of the video player; debug lines are written only while PlayerDebug is on.
 */
public class PlayerLog {

    public static final String TAG = "VideoPlayer";

    public static class PlayerHelper {

        public static void logDebug(String msg) {
            if (PlayerDebug.enabled) {
                Log.d(TAG, msg);
            }
        }
    }
}
