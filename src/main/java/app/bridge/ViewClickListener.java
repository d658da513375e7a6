package app.bridge;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

public class ViewClickListener implements View.OnClickListener {

    public ViewClickListener(MiniGameActivity activity) {

    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        ClickActionManager.getInstance().performAction();
    }
}
