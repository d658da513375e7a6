package app.host.page;

import android.app.Activity;

/**
 * Moves between the program's container and the host.
 */
public final class Navigator {

    private Navigator() {
    }

    public static final class Actions {

        private Actions() {
        }

        /** Leaves the program: its container activity finishes (exitType 1: a plain exit). */
        public static void exit(Activity activity, int exitType) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
