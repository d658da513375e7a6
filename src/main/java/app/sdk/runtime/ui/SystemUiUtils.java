package app.sdk.runtime.ui;

import android.app.Activity;

/**
 * The system bars over a game: they stay hidden while the game is in front.
 */
public final class SystemUiUtils {

    private SystemUiUtils() {
    }

    public static void refreshStatus(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            ExitUtils.applyFullScreen(activity);
        }
    }
}
