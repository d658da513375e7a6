/*
 * Click handler for the toast's action area. It records the click and runs the caller's callback,
 * then cancels whichever custom or system toast ToastHelper still references.
 */
package app.ui.toast;

import android.view.View;
import android.widget.Toast;

import lib.stats.tracker.click.ViewClickTracker;

import com.baidu.android.ext.widget.toast.ToastCustom;
import com.reader.ui.widget.toast.api.ToastCallbacks;

import java.lang.ref.WeakReference;

public final class ToastCloseListener2 implements View.OnClickListener {

    public final ToastCallbacks.OnToastAction callback;

    public ToastCloseListener2(ToastCallbacks.OnToastAction callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.track(view);
        if (callback != null) {
            callback.onAction();
        }
        // The callback has already run before either toast is cancelled. Both are tried because
        // ToastHelper may hold one of each, and a null or cleared reference is skipped.
        WeakReference<ToastCustom> customToastRef = ToastHelper.customToastRef;
        if (customToastRef != null) {
            ToastCustom customToast = customToastRef.get();
            if (customToast != null) {
                customToast.cancel();
            }
        }
        Toast toast = ToastHelper.toast;
        if (toast != null) {
            toast.cancel();
        }
    }
}
