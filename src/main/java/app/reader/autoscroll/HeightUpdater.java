/*
 * Reads the list view's measured height, stores it in the controller's adState, and passes it with
 * the scale to handleDragEnd.
 */
package app.reader.autoscroll;

import app.reader.scroll.ScrollPageListView;

public class HeightUpdater implements Runnable {
    public final ScrollPageListView owner;
    public final float scale;

    public HeightUpdater(ScrollPageListView owner, float scale) {
        this.owner = owner;
        this.scale = scale;
    }

    @Override
    public void run() {
        int height = this.owner.controller.listView.getMeasuredHeight();
        ShiftPageViewController panel = this.owner.controller;
        // The height is stored before handleDragEnd, so that call already sees it in adState.
        panel.adState.height = height;
        ShiftPageViewController.handleDragEnd(panel, scale, height);
    }
}
