/*
 * Turns BdDialog button clicks into View.OnClickListener calls with the same view. When
 * constructed with null, it drops every click.
 */
package app.novel.ui.dialog;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdDialog;

public final class DialogClickAdapter implements BdDialog.OnButtonClickListener {

    public final View.OnClickListener listener;

    public DialogClickAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
