package app.reader.menu2;

import app.reader.menu.ReaderSettingMenu;

/**
 * Runnable that forwards menu id 13 through the menu's life callback.
 */
public class MenuAction13Task implements Runnable{
	public final ReaderSettingMenu menu;

	public MenuAction13Task(ReaderSettingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		// Skipped while menu.menuListener is null, so the run is then a no-op.
		if (this.menu.menuListener != null) {
			this.menu.menuListener.onItemClick(13);
		}
	}
}
