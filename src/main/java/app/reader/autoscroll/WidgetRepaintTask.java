package app.reader.autoscroll;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu2.LoadingOverlay;

/**
 * Shows the widget's loading overlay, if it has one, with the given dismiss listener.
 */
public class WidgetRepaintTask implements Runnable {
    public final ZLAndroidWidget widget;
    public final LoadingOverlay.DismissListener callback;

    public WidgetRepaintTask(ZLAndroidWidget w, LoadingOverlay.DismissListener cb) {
        this.widget = w;
        this.callback = cb;
    }

    @Override
    public void run() {
        // The widget must be non-null. Without an overlay, this task does nothing and the listener
        // goes unused.
        if (widget.loadingOverlay != null) {
            widget.loadingOverlay.show(widget.loadingCallback, callback);
        }
    }
}
