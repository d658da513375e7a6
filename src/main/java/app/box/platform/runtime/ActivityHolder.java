package app.box.platform.runtime;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.toolbar2.ActivityTracker;

/**
 * The host's activity tracker for the novel SDK, and the way the SDK opens a mini program.
 */
public final class ActivityHolder {

    public static ActivityTracker tracker;

    private ActivityHolder() {
    }

    public static void setTracker(ActivityTracker activityTracker) {
        tracker = activityTracker;
    }

    /** Hands a swan scheme to whichever activity of the app declares it. */
    public static void openSwan(Context context, String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme.trim()));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
