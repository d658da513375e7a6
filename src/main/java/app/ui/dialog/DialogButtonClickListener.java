/*
 * Click handler for one dialog button. It records the click, posts a ButtonClickInfo with the
 * button index on the default EventBus, then calls the button's listener when present; unlike
 * AlertButtonClickListener it leaves the dialog open.
 */
package app.ui.dialog;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdDialog;

import lib.stats.tracker.click.ViewClickTracker.ClickTracker;
import org.greenrobot.eventbus.EventBus;

public final class DialogButtonClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ClickTracker.trackClick(view);
        EventBus.getDefault().post(new ButtonClickInfo(dialog,
                this.which));
        BdDialog.OnButtonClickListener onClickListener = builder.listener;
        if (onClickListener != null && onClickListener != null) {
            onClickListener.onButtonClick(view);
        }
    }
    public DialogButtonClickListener(BdDialog dialog, int which, BdDialog.ButtonItem builder) {
        this.dialog = dialog;
        this.which = which;
        this.builder = builder;
    }
    public final BdDialog dialog;
    /**
     * Button index copied into each posted event.
     */
    public final int which;
    public final BdDialog.ButtonItem builder;

}
