/*
 * Reacts to a toggle by showing an image and enabling a label when checked, and by hiding the
 * image while keeping its layout space and disabling the label when unchecked.
 */
package app.bridge;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import lib.stats.tracker.click.ViewClickTracker;

public class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final ImageView targetView;

    public final TextView labelView;

    public VisibilityToggleListener(CheckContext context, ImageView imageView, TextView textView)
    {
        this.targetView = imageView;
        this.labelView = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        // Each change is reported to the click tracker before the views are updated.
        ViewClickTracker.ClickTracker.trackCheckedChanged(compoundButton, isChecked);
        if (isChecked) {
            targetView.setVisibility(View.VISIBLE);
            labelView.setEnabled(true);
        } else {
            targetView.setVisibility(View.INVISIBLE);
            labelView.setEnabled(false);
        }
    }
}
