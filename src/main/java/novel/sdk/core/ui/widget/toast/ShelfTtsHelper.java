package novel.sdk.core.ui.widget.toast;

import android.view.View;

import java.lang.ref.WeakReference;

import app.common.util.CursorCloser;

/**
 * The novel's in-window toast: the toast view added to a screen's view tree (ShowToastViewTask),
 * the optional overlay behind it and its pending dismissal.
 */
public abstract class ShelfTtsHelper {

    /** Whether ShowToastViewTask lays a touch-swallowing overlay behind the toast. */
    public static boolean overlayEnabled;
    public static View overlayView;
    public static WeakReference<View> toastViewRef;
    public static Runnable dismissTask;

    /** Drops the pending dismissal and plays the exit of the toast view on screen, if any. */
    public static synchronized void cancelToast() {
        if (dismissTask != null) {
            CursorCloser.getMainHandler().removeCallbacks(dismissTask);
        }
        View toastView = toastViewRef == null ? null : toastViewRef.get();
        if (toastView != null) {
            toastView.post(new StartExitAnimationTask(toastView, overlayView));
        }
    }
}
