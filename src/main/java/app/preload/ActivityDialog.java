package app.preload;

import android.app.Activity;

/**
 * The dialog a program's activity shows when its schema fails the remote check; dismissing it
 * (DialogDismissListener) exits the program.
 */
public class ActivityDialog {
    public final Activity activity;

    public ActivityDialog(Activity activity) {
        this.activity = activity;
    }
}
