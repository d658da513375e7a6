package app.host.runtime.exit;

import app.host.core.AppActivity2;

/**
 * Closes the program's container activity, as GameServiceImpl does before it hands a platform
 * login to the host.
 */
public final class ActivityExitHelper {

    private ActivityExitHelper() {
    }

    public static void close(AppActivity2 activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
