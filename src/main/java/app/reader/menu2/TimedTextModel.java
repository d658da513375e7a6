/*
 * Handles menu item ids 1 to 3 for auto-scroll. Id 1 stops auto-scroll, shows the exit hint,
 * refreshes the active menu and schedules a guide to close; 2 slows and 3 speeds up the
 * auto-scroll menu. Each case notifies the controller of a click and dispatches a toolbar
 * statistics event, and any other id is ignored.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.autoscroll.AutoScrollManager;
import app.reader.clipboard.DanmuGuide;
import app.reader.events.ReaderEvent;
import app.reader.util.ReaderUtils;

public class TimedTextModel implements BMenuView.f{
	public final ReaderMenuController reader;

	public TimedTextModel(ReaderMenuController reader){
		this.reader = reader;
	}

	@Override
	public void onItemChosen(int id){
		switch(id){
			case 1:
				AutoScrollManager.stopAutoScroll();
				AutoScrollManager.showExitHint();
				this.reader.refreshActiveMenu();
				DanmuGuide.getInstance().scheduleCloseGuide(true);
				ReaderMenuController.notifyEvent(this.reader,ReaderEvent.EVENT_CLICK_MENU_ITEM,new String[] {"10",null});
				// The label appends the stored speed plus one; for example, with no stored
				// auto_scroll_speed the default 4 gives "autostart_5".
				ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,new String[] {"reader_setting","autostart_"+(AutoScrollManager.getIntPref("auto_scroll_speed",4)+1)});
				break;
			case 2:
				this.reader.autoScrollMenu.slowDown();
				ReaderMenuController.notifyEvent(this.reader,ReaderEvent.EVENT_CLICK_MENU_ITEM,new String[] {"11",null});
				ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,new String[] {"reader","autospeed"});
				break;
			case 3:
				this.reader.autoScrollMenu.speedUp();
				ReaderMenuController.notifyEvent(this.reader,ReaderEvent.EVENT_CLICK_MENU_ITEM,new String[] {"11",null});
				ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,new String[] {"reader","autospeed"});
				break;
		}
	}
}
