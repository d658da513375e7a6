package novelsdk.core.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status-bar (immersion) helper of one activity. buttonParams hold the day setting and
 * titleParams the night one; show applies one of them to the activity's window, and
 * applyDisplayMode sets the bar colour alone.
 */
public class BaseDialog2 {
    public Activity activity;
    public DialogParams buttonParams;
    public DialogParams titleParams;

    public BaseDialog2(Activity activity) {
        this.activity = activity;
    }

    public static void hideDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Applies the day setting. */
    public void show() {
        show(1);
    }

    public void show(int mode) {
        show(mode, false);
    }

    /**
     * mode 1 applies the day setting (buttonParams), any other the night one (titleParams). With
     * no setting for the mode, force applies a transparent bar; otherwise nothing changes.
     */
    public void show(int mode, boolean force) {
        DialogParams params = mode == 1 ? buttonParams : titleParams;
        if (params == null) {
            if (!force) {
                return;
            }
            params = new DialogParams();
        }
        Window window = window();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(params.maxEnabled ? params.maxValue : 0);
        if (params.countEnabled) {
            window.setNavigationBarColor(params.countValue);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (params.flagEnabled) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Sets the status bar to color. */
    public void applyDisplayMode(int color) {
        Window window = window();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** Forgets both settings. */
    public void reset() {
        buttonParams = null;
        titleParams = null;
    }

    /** Lets go of the activity; later calls change nothing. */
    public void recycle() {
        activity = null;
    }

    /** Puts back the window's own colour and lets go of the activity. */
    public void dismiss() {
        Window window = window();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        recycle();
    }

    private Window window() {
        return activity != null ? activity.getWindow() : null;
    }
}
