package novel.sdk.core.ui.widget.toast;

import android.view.View;

import app.ui.toast.NoticeMaker;

/**
 * The jump area of a clickable toast: runs the caller's action, then the toast goes.
 */
public final class AppContext implements View.OnClickListener {

    public final NoticeMaker.AppContext action;

    public AppContext(NoticeMaker.AppContext action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            action.onClick();
        }
        ToastHelper.cancelToast();
    }
}
