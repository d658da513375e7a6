/*
 * Option callback that reacts only to a result equal to 1 by recording a switch from source
 * "others" in the shared SwitchState and then exiting the activity with code 1. A null or
 * non-Integer result makes the cast throw.
 */
package app.bridge;

import android.app.Activity;

import app.host.core.callback.OptionCallback;
import app.host.page.Navigator;
import app.host.page.switcher.state.SwitchState;

public final class ModeSwitchListener implements OptionCallback {
    public final Activity activity;

    public ModeSwitchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // Only a result of 1 updates the switch state and leaves the activity
        if ((Integer)result == 1) {
            // SwitchState fields are static, so these values are visible to all code that reads
            // the switch state.
            SwitchState.source = "others";
            SwitchState.switching = true;
            Navigator.Actions.exit(activity, 1);
        }
    }
}
