/*
 * Click listener whose only action is passing the clicked view to ClickTracker.track.
 */
package ui.viewwindow.draglayout;

import android.view.View;

import com.tt.miniapp.base.ui.viewwindow.ViewWindowDragRightLayout;

import lib.stats.tracker.click.ClickTracker;

public class DragRightClickListener implements View.OnClickListener {
    /**
     * The layout argument is accepted but not stored.
     */
    public DragRightClickListener(ViewWindowDragRightLayout viewWindowDragRightLayout) {
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
    }
}
