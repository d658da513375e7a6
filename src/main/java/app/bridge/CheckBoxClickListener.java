/*
 * Click listener that records the clicked view with the click tracker and then forwards the click
 * to the CheckBox it holds.
 */
package app.bridge;

import android.view.View;
import android.widget.CheckBox;

import lib.stats.tracker.click.ViewClickTracker;

public class CheckBoxClickListener implements View.OnClickListener {
    public final CheckBox checkBox;

    public CheckBoxClickListener(CheckContext checkContext, CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.track(v);
        checkBox.performClick();
    }
}
