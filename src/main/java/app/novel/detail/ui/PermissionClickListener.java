/*
 * Click listener for the permission text: it records the view click with ClickTracker, then has
 * the binder handle link type 1.
 */
package app.novel.detail.ui;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

public class PermissionClickListener implements View.OnClickListener {
    public final NovelInfoBinder owner;

    public PermissionClickListener(NovelInfoBinder novelInfoBinder) {
        this.owner = novelInfoBinder;
    }

    @Override 
    public void onClick(View view) {
        ClickTracker.track(view);
        this.owner.reportLinkClick(1);
    }
}
