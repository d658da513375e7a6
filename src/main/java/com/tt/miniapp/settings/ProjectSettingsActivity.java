/*
 * Builds one vertical column in code: a close button over two switches made by makeSwitch, each
 * with a plain-text label and a stored flag as its starting state.
 */
package com.tt.miniapp.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.core.base.runtime.feature.permission.AppBrandUtils;
import settings.CloseClickListener;
import settings.LocalTestSwitchListener;
import settings.VdomVersionSwitchListener;

/**
 * The mini programs' debug settings: the local test bundle switch and the VDOM version switch,
 * both kept in the "appbrand_file" preferences, and a close button.
 */
public class ProjectSettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new CloseClickListener(this));
        root.addView(close);
        root.addView(makeSwitch("Local test bundle", "base_local_test_bundle_update_switch", new LocalTestSwitchListener(this)));
        root.addView(makeSwitch("VDOM version", "vdom_version_code", new VdomVersionSwitchListener(this)));
        setContentView(root);
    }

    /**
     * makeSwitch only reads the key; writing a change back is left to the listener it is given.
     */
    private Switch makeSwitch(String text, String key, Switch.OnCheckedChangeListener listener) {
        Switch view = new Switch(this);
        view.setText(text);
        // A key never written reads as false; the state is set before the listener is attached, so
        // showing the stored value never fires the listener.
        view.setChecked(AppBrandUtils.getPreferences(this, "appbrand_file").getBoolean(key, false));
        view.setOnCheckedChangeListener(listener);
        return view;
    }
}
