/*
 * Shows a long-duration toast whose only content is a 1x1 view, so a toast is posted while almost
 * nothing appears on screen.
 */
package app.callback.toast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lib.common.base.BaseApplication;

public class ToastHelper {

    /**
     * 显示一个透明的 Toast
     */
    public static void showTransparentToast() {
        // Both the toast and its view use the application context, so this can be called without
        // an activity.
        Toast toast = new Toast(BaseApplication.getInstance());
        View view = new View(BaseApplication.getInstance());
        view.setLayoutParams(new ViewGroup.LayoutParams(1, 1)); // 1x1 大小，几乎不可见
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
