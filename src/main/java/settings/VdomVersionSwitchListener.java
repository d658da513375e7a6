/*
 * Records a VDOM switch's checked state under "vdom_version_code" in the "appbrand_file"
 * preferences, logging the change to the click tracker first.
 */
package settings;

import android.widget.CompoundButton;

import com.tt.miniapp.settings.ProjectSettingsActivity;

import app.core.base.runtime.feature.permission.AppBrandUtils;
import lib.stats.tracker.click.ClickTracker;

/**
 * VDOM 版本开关
 */
public class VdomVersionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ProjectSettingsActivity activity;

    public VdomVersionSwitchListener(ProjectSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.trackCheckedChange(buttonView, isChecked);
        // No other action follows the write; the stored flag is the only effect besides tracking.
        AppBrandUtils.getPreferences(activity,
                "appbrand_file").edit()
                .putBoolean("vdom_version_code", isChecked).apply();
    }

}
