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
		// Skipped while menu.life is null, so the run is then a no-op.
		if(menu.life!=null){
			menu.life.a(9);
		}
	}
}
