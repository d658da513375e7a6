/*
 * Toolbar click handler that first records the click with the stats tracker, then refreshes the
 * host presenter only when that presenter has a callback and the callback reports itself not
 * visible.
 */
package app.reader.toolbar;

import android.view.View;

import app.ui.base2.ToolbarCallback;
import app.ui.toolbar.ToolbarPresenter;
import lib.stats.tracker.click.ViewClickTracker;

public final class ToolbarClickListener implements View.OnClickListener {
    public final ToolbarHost host;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolbarCallback toolbarCallback;
        ViewClickTracker.trackClick(view);
        ToolbarPresenter toolbarPresenter = (ToolbarPresenter) this.host;
        // A null callback or a visible one leaves the presenter untouched; the host must be a
        // ToolbarPresenter for the cast to succeed.
        if ((toolbarCallback = toolbarPresenter.listener) != null && !toolbarCallback.isVisible()) {
            toolbarPresenter.refresh();
        }
    }

    public ToolbarClickListener(ToolbarHost toolbarHost) {
        this.host = toolbarHost;
    }
}
