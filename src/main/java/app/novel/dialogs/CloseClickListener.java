/*
 * Forwards a view click to the owning NovelAlertDialog's onNeutralClick callback with the dialog
 * and the view, after recording the click and checking the view is not null.
 */
package app.novel.dialogs;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;
import runtime.internal.check.ParamValidator;

public final class CloseClickListener implements View.OnClickListener {
    public final NovelAlertDialog owner;

    @Override
    public final void onClick(View it) {
        ViewClickTracker.ClickTracker.trackClick(it);
        ParamValidator.checkParameterIsNotNull(it, "v");
        this.owner.onNeutralClick.invoke(this.owner, it);
    }

    public CloseClickListener(NovelAlertDialog dialog) {
        this.owner = dialog;
    }
}
