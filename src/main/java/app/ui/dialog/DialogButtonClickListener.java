package app.ui.dialog;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdDialog;

import lib.stats.tracker.click.ViewClickTracker.ClickTracker;
import app.host.runtime.ServiceRegistry;

public final class DialogButtonClickListener implements View.OnClickListener {

    /**
     * Posts the click event with the button index before the builder's listener runs. Unlike the
     * alert listener, this does not dismiss the dialog.
     */
    @Override
    public final void onClick(View view) {
        ClickTracker.trackClick(view);
        ServiceRegistry.hostInfo.getUbcContext().postEvent(new ButtonClickInfo(dialog.this$0.p,
                this.which));
        BdDialog.d_2 onClickListener = builder.f;
        if (onClickListener != null && onClickListener != null) {
            onClickListener.a(view);
        }
    }
    public DialogButtonClickListener(BdDialog.e_2 dialog, int which, BdDialog.a_2 builder) {
        this.dialog = dialog;
        this.which = which;
        this.builder = builder;
    }
    public final BdDialog.e_2 dialog;
    public final int which;
    public final BdDialog.a_2 builder;

}
