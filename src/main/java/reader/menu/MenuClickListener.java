/*
 * Menu item listener that tracks the click, looks up the action name the owner mapped to the item,
 * runs that action on the owner's parent ActionMap, and always reports the click as handled.
 */
package reader.menu;

import android.view.MenuItem;

import lib.stats.tracker.click.ViewClickTracker;

public class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final VoiceMenuController owner;

    public MenuClickListener(VoiceMenuController controller) {
        this.owner = controller;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ViewClickTracker.track(item);
        VoiceMenuController controller = this.owner;
        // An item missing from itemTexts passes null as the action name.
        controller.parent.runAction(controller.itemTexts.get(item), new Object[0]);
        return true;
    }
}
