package app.sdk.runtime.check;

import com.tt.miniapphost.MiniAppContainerActivity;

/**
 * Tells the activity classes the programs run in apart.
 */
public final class ActivityClassChecker {

    private ActivityClassChecker() {
    }

    // The mini games run in the host's program container.
    public static boolean isMiniGameActivity(Class<?> activityClass) {
        return MiniAppContainerActivity.class.isAssignableFrom(activityClass);
    }
}
