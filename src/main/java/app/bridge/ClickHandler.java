/*
 * Click listener that records the tapped view with the click tracker, then dismisses the given
 * dialog and runs its cancel action.
 */
package app.bridge;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

public class ClickHandler implements View.OnClickListener {
    public final BaseDialog2 presenter;

    public ClickHandler(BaseDialog2 baseDialog2) {
        this.presenter = baseDialog2;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        this.presenter.dismiss();
        this.presenter.performCancel();
    }
}
