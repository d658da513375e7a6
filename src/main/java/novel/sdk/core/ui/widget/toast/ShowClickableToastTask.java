/*
 * Shows the prepared clickable toast layout as a system Toast, placed by the requested
 * ToastPosition; ToastHelper.showClickableToast posts it to the main-looper handler.
 */
package novel.sdk.core.ui.widget.toast;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import core.widget.toast.ToastPosition;

import com.example.novelaarmerge.R;

public final class ShowClickableToastTask implements Runnable {
    public final ToastPosition position;
    public final Resources resources;
    public final Context context;
    public final LinearLayout toastLayout;

    @Override
    public void run() {
        // Any position other than BOTTOM, including null, keeps the toast centered with no offset.
        int gravity = Gravity.CENTER;
        int bottomMargin = 0;
        if (ToastPosition.BOTTOM == this.position) {
            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // For BOTTOM the dimension becomes the y offset above the bottom edge, truncated to
            // whole pixels.
            bottomMargin = (int) this.resources.getDimension(R.dimen.clickable_toast_view_margin_bottom);
        }
        // Stored in the shared field so ToastHelper.cancelToast can cancel it later.
        ToastHelper.sLastToast = new Toast(this.context);
        ToastHelper.sLastToast.setView(this.toastLayout);
        ToastHelper.sLastToast.setGravity(gravity, 0, bottomMargin);
        DotExtras.setToastAnimation(ToastHelper.sLastToast, R.style.highlight_toast_animation);
        ToastHelper.sLastToast.show();
    }

    public ShowClickableToastTask(ToastPosition position, Resources resources, Context context, LinearLayout toastLayout) {
        this.position = position;
        this.resources = resources;
        this.context = context;
        this.toastLayout = toastLayout;
    }
}
