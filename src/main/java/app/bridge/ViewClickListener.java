/*
 * On each click, records the clicked view with ClickTracker and then triggers the VConsoleManager
 * action. The activity passed to the constructor is ignored.
 */
package app.bridge;

import app.game.bridge.VConsoleManager;

import app.game.bridge.AppBrandActivityHost;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

public class ViewClickListener implements View.OnClickListener {

    public ViewClickListener(AppBrandActivityHost activity) {

    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        VConsoleManager.getInstance().performAction();
    }
}
