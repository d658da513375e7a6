/*
 * Back button listener that records the click with ClickTracker and then finishes the
 * AboutActivity, which closes the about page.
 */
package about.ui;

import android.view.View;

import com.tt.miniapp.about.AboutActivity;

import lib.stats.tracker.click.ClickTracker;

public class BackClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    public BackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        this.activity.finish();
    }
}
