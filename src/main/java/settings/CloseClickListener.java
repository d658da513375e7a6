/*
 * Closes the project settings activity when the bound view is clicked, after reporting the click
 * to the tracker.
 */
package settings;

import android.view.View;

import com.tt.miniapp.settings.ProjectSettingsActivity;

import lib.stats.tracker.click.ClickTracker;

public class CloseClickListener implements View.OnClickListener {

    public final ProjectSettingsActivity activity;

    public CloseClickListener(ProjectSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        activity.finish();
    }
}
