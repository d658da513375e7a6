/*
 * Mirrors a compound button's checked state onto a paired icon and label. After tracking the
 * click, checking shows the icon and enables the label. Unchecking makes the icon INVISIBLE, which
 * keeps its layout space, and disables the label.
 */
package app.bridge;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import lib.stats.tracker.click.ClickTracker;

public class CheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final ImageView toggleIcon;
    public final TextView toggleLabel;

    public CheckedVisibilityListener(PermissionApiHandler handler, ImageView icon, TextView label) {
        toggleIcon = icon;
        toggleLabel = label;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ClickTracker.track(button, checked);
        if (checked) {
            toggleIcon.setVisibility(View.VISIBLE);
            toggleLabel.setEnabled(true);
            return;
        }
        toggleIcon.setVisibility(View.INVISIBLE);
        toggleLabel.setEnabled(false);
    }
}
