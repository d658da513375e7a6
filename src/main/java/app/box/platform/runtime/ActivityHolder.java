package app.box.platform.runtime;

import app.ui.toolbar2.ActivityTracker;

/**
 * Holds the host's activity tracker, which the novel SDK follows the activities through.
 */
public final class ActivityHolder {

    public static ActivityTracker tracker;

    private ActivityHolder() {
    }

    public static void setTracker(ActivityTracker activityTracker) {
        tracker = activityTracker;
    }
}
