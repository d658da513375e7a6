/*
 * Back button listener for the subject-info page: logs the click through ClickTracker, then
 * finishes the MicroAppSubjectInfoActivity it was built with.
 */
package about.ui;

import android.view.View;

import com.tt.miniapp.about.MicroAppSubjectInfoActivity;

import lib.stats.tracker.click.ClickTracker;

public class SubjectBackClickListener implements View.OnClickListener {
    public final MicroAppSubjectInfoActivity activity;

    public SubjectBackClickListener(MicroAppSubjectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        this.activity.finish();
    }
}
