package app.bridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

/**
 * The wait a share shows while its share info is slow to come: a progress dialog on the program's
 * activity that the user may cancel (the listener hears it). A reported outcome closes it.
 */
public class CancelDialog {

    private DialogInterface.OnCancelListener onCancelListener;
    private ProgressDialog dialog;

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void handleTimeout() {
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(onCancelListener);
        dialog.show();
    }

    public void report(String result, String message) {
        AppBrandLogger.d("CancelDialog", "share info ", result, " ", message);
        dismiss();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
