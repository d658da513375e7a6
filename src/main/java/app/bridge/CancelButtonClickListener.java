package app.bridge;

import android.view.View;

/**
 * The bottom dialog's cancel button: closes it and tells its cancel listener.
 */
public class CancelButtonClickListener implements View.OnClickListener {

    public final BaseDialog2 dialog;

    public CancelButtonClickListener(BaseDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.performCancel();
    }
}
