/*
 * Click handler that closes the protocol activity it was built with.
 */
package fenrozo.login;

import android.view.View;

import com.tt.miniapp.fenrozo.FenroZoProtocolActivity;

import lib.stats.tracker.click.ViewClickTracker;

public class FenroZoCloseListener implements View.OnClickListener {

    public final FenroZoProtocolActivity activity;

    public FenroZoCloseListener(FenroZoProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The click is recorded before finish() closes the activity.
        ViewClickTracker.trackClick(view);
        activity.finish();
    }
}
