/*
 * Close button listener: records the click with ClickTracker, then finishes the held
 * AboutActivity, acting exactly like the back listener.
 */
package about.ui;

import android.view.View;

import com.tt.miniapp.about.AboutActivity;

import lib.stats.tracker.click.ClickTracker;

public class CloseClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        this.activity.finish();
    }

    public CloseClickListener(AboutActivity activity) {
        this.activity = activity;
    }
}
