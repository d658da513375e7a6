/*
 * Shows a system Toast carrying a given layout rather than adding a view to the window. It picks
 * gravity and a bottom offset, builds the Toast into the shared ToastHelper.toast field, sets its
 * window animation and shows it.
 */
package app.ui.toast;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import core.widget.toast.ToastPosition;

import com.example.novelaarmerge.R;

public final class ToastShowTask implements Runnable {

    @Override
    public void run() {
        int gravry;
        int marginBottom;
        // Bottom gives bottom-centre gravity raised by the clickable_toast_view_margin_bottom
        // dimension; any other position centres with no offset.
        if (ToastPosition.BOTTOM == position) {
            gravry = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            marginBottom = (int) resources.getDimension(R.dimen.clickable_toast_view_margin_bottom);
        } else {
            gravry = Gravity.CENTER;
            marginBottom = 0;
        }
        // A new Toast replaces whatever ToastHelper.toast held before.
        ToastHelper.toast = new Toast(context);
        ToastHelper.toast.setView(layout);
        ToastHelper.toast.setGravity(gravry, 0, marginBottom);
        Toast toast = ToastHelper.toast;
        int animationStyle = R.style.highlight_toast_animation;
        // Toast offers no public setter for its window animation, so set it on the hidden window params
        try {
            // Any reflection failure is printed and the toast still shows, keeping the animation
            // it already had.
            Object tn = SystemPropertyHelper.getDeclaredFieldValue(toast, "mTN");
            if (tn != null) {
                Object params = SystemPropertyHelper.getDeclaredFieldValue(tn, "mParams");
                // A null or differently typed value is skipped without error.
                if (params != null && params instanceof WindowManager.LayoutParams) {
                    ((WindowManager.LayoutParams) params).windowAnimations = animationStyle;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastHelper.toast.show();

    }

    public ToastShowTask(ToastPosition position, Resources resources, Context context, LinearLayout layout) {
        this.position = position;
        this.resources = resources;
        this.context = context;
        this.layout = layout;
    }

    public final ToastPosition position;
    public final Resources resources;
    public final Context context;
    public final LinearLayout layout;
}
