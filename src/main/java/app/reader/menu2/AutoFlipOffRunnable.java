/*
 * Turns auto scrolling on from the settings menu, then clears the menu's animating flag and
 * refreshes the active menu. It reports a menu-item click with code "9" through
 * ReaderMenuController and sends two toolbar click stats events. Last, it disables the
 * TimedTextModel singleton.
 */
package app.reader.menu2;

import app.reader.autoscroll.AutoScrollManager;
import app.reader.clipboard.TimedTextModel;
import app.reader.events.ReaderEvent;
import app.reader.util.ReaderUtils;

public class AutoFlipOffRunnable implements Runnable {
    public final SettingMenuClickListener listener;

    public AutoFlipOffRunnable(SettingMenuClickListener menuItemClickListener2) {
        this.listener = menuItemClickListener2;
    }

    @Override
    public void run() {
        AutoScrollManager.startAutoScroll(true);
        ReaderMenuController.setAnimating(this.listener.menu, false);
        this.listener.menu.refreshActiveMenu();
        ReaderMenuController.notifyEvent(this.listener.menu, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"9", null});
        ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader_setting", "auto_flip"});
        ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader", "autostart"});
        TimedTextModel.getInstance().setEnabled(false);
    }
}
