/*
 * Shows an arbitrary view as a system Toast anchored at the bottom center, raised by yOffset
 * pixels, with the plain toast animation rather than the highlight style.
 */
package novel.sdk.core.ui.widget.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.example.novelaarmerge.R;

public final class ShowViewToastTask implements Runnable {
    public final Context context;
    public final View toastView;
    public final int yOffset;

    @Override
    @SuppressLint("PrivateResource")
    public void run() {
        // The new Toast replaces ToastHelper.sLastToast, so only the latest one is reachable by
        // cancelToast.
        ToastHelper.sLastToast = new Toast(this.context);
        ToastHelper.sLastToast.setView(this.toastView);
        ToastHelper.sLastToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, this.yOffset);
        DotExtras.setToastAnimation(ToastHelper.sLastToast, R.style.toast_animation);
        ToastHelper.sLastToast.show();
    }

    public ShowViewToastTask(Context context, View toastView, int yOffset) {
        this.context = context;
        this.toastView = toastView;
        this.yOffset = yOffset;
    }
}
