/*
 * Click listener that only reports the tapped view to ClickTracker; the AboutActivity passed to
 * the constructor is never stored.
 */
package about.ui;

import android.view.View;

import com.tt.miniapp.about.AboutActivity;

import lib.stats.tracker.click.ClickTracker;

public class AboutClickTracker implements View.OnClickListener {
    public AboutClickTracker(AboutActivity activity) {

    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
    }
}
