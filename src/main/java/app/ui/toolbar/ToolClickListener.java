/*
 * Forwards right-menu clicks on the action bar to the presenter's ToolbarCallback.
 */
package app.ui.toolbar;

import android.view.View;

import app.ui.base2.ToolbarCallback;

import lib.stats.tracker.click.ClickTracker;

public class ToolClickListener implements View.OnClickListener {
    public final ToolbarPresenter presenter;

    public ToolClickListener(ToolbarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Tracked before the null check, so clicks after detach() are still recorded.
        ClickTracker.track(v);
        ToolbarCallback cb = presenter.listener;
        if (cb != null) {
            cb.onClick();
        }
    }
}
