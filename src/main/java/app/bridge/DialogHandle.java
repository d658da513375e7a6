/*
 * Builds a menu dialog on the given activity that sits at the bottom at full width and lists text
 * items top to bottom. The about item comes first, and only when app info exists and the host
 * allows it; it closes the menu and opens the about screen with the program's app id. The cancel
 * item follows and is always present. A DialogHandle is made only through create, and show does
 * nothing once the activity is finishing.
 */
package app.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tt.miniapp.R;
import com.tt.miniapp.about.AboutActivity;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.activity.proxy.AppBrandApplication;
import app.host.bridge.MiniAppHostFacade;

/**
 * The title bar's more menu over the running program: its about page (unless the host disables
 * it) and cancel.
 */
public class DialogHandle {

    private final Activity activity;
    private final Dialog dialog;

    private DialogHandle(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        final AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        // A null app info leaves no app id to pass, so the menu then holds only cancel.
        if (appInfo != null && !MiniAppHostFacade.getInstance().isAboutDisabled(activity)) {
            TextView about = item(R.string.microapp_m_menu_about);
            about.setOnClickListener(v -> {
                dismiss();
                activity.startActivity(new Intent(activity, AboutActivity.class).putExtra("appid", appInfo.appId));
            });
            menu.addView(about);
        }
        TextView cancel = item(R.string.microapp_m_permission_cancel);
        // The cancel listener is handed this handle, not the dialog itself.
        cancel.setOnClickListener(new DismissClickListener2(this));
        menu.addView(cancel);
        dialog.setContentView(menu);
        // The window is null-checked before its gravity and size are set.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView item(int text) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // The 48 dp minimum height is turned into pixels by the screen density; for example, 48 ×
        // 2.0 gives 96 px.
        item.setMinHeight((int) (48 * activity.getResources().getDisplayMetrics().density));
        return item;
    }

    public static DialogHandle create(Activity activity) {
        return new DialogHandle(activity);
    }

    /**
     * Returns this so calls can chain, for example create(activity).setCancelable(false).show().
     */
    public DialogHandle setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        // A finishing activity gets no dialog, and the call does nothing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
