/*
 * Implements BMenuView.i for the ReaderMenuController it keeps; onMenuEvent is empty, so the
 * callback has no effect.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuEventListener implements BMenuView.i{
	public final ReaderMenuController controller;

	public MenuEventListener(ReaderMenuController controller){
		super();
		this.controller = controller;
	}

	public void onMenuEvent(){
	}
}
