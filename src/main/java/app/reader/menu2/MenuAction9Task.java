package app.reader.menu2;

/**
 * Runnable that forwards menu id 9 through the menu's life callback.
 */
public class MenuAction9Task implements Runnable{
	public final app.reader.menu.ReaderSettingMenu menu;

	public MenuAction9Task(app.reader.menu.ReaderSettingMenu menu){
		this.menu=menu;
	}

	@Override
	public void run(){
		// Skipped while menu.menuListener is null, so the run is then a no-op.
		if(menu.menuListener != null){
			menu.menuListener.onItemClick(9);
		}
	}
}
