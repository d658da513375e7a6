package app.bridge;

import android.view.View;

/**
 * The bottom dialog's confirm button: closes it and hands on what was chosen (initView).
 */
public class ConfirmButtonClickListener implements View.OnClickListener {

    public final BaseDialog2 dialog;

    public ConfirmButtonClickListener(BaseDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.initView();
    }
}
