/*
 * Click listener that ignores its layout argument and only reports each clicked view to
 * ClickTracker.
 */
package ui.window;

import android.view.View;

import com.tt.miniapp.base.ui.viewwindow.ViewWindowDragRightLayout;

import lib.stats.tracker.click.ClickTracker;

public class WindowClickListener implements View.OnClickListener {
    public WindowClickListener(ViewWindowDragRightLayout layout) {
    }

    public void onClick(View v) {
        ClickTracker.track(v);
    }
}
