package app.bridge;

import android.view.View;

import app.core.tracking.clicks.ClickTracker;

public class ViewClickListener implements View.OnClickListener {

    public ViewClickListener(MiniGameActivity activity) {

    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        ClickActionManager.getInstance().performAction();
    }
}
