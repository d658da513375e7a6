/*
 * Adapts a View.OnClickListener to the alert dialog's button callback and passes the clicked view
 * through. A null listener makes clicks do nothing.
 */
package app.novel.ui.dialog;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdAlertDialog;

public final class AlertButtonAdapter implements BdAlertDialog.OnAlertButtonClickListener {

    public final View.OnClickListener listener;

    public AlertButtonAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
