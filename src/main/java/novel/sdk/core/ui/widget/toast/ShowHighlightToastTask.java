/*
 * Shows the highlight layout built by ToastHelper.showHighlightToast as a centered system Toast
 * with the highlight animation, storing it in ToastHelper.sLastToast so cancelToast can reach it.
 */
package novel.sdk.core.ui.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.novelaarmerge.R;

public final class ShowHighlightToastTask implements Runnable {
    public final Context context;
    public final LinearLayout toastLayout;

    @Override
    public void run() {
        // Each run replaces the shared reference with a new Toast instance.
        ToastHelper.sLastToast = new Toast(this.context);
        ToastHelper.sLastToast.setView(this.toastLayout);
        ToastHelper.sLastToast.setGravity(Gravity.CENTER, 0, 0);
        DotExtras.setToastAnimation(ToastHelper.sLastToast, R.style.highlight_toast_animation);
        ToastHelper.sLastToast.show();
    }

    public ShowHighlightToastTask(Context context, LinearLayout toastLayout) {
        this.context = context;
        this.toastLayout = toastLayout;
    }
}
