/*
 * On click, logs the click, shows the controller's change-source menu and then has the controller
 * load the chapter list.
 */
package app.reader.menu2;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

public class MenuClickListener implements View.OnClickListener {
    public final ReaderMenuController menu;

    public MenuClickListener(ReaderMenuController readerMenuController) {
        this.menu = readerMenuController;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.trackClick(view);
        this.menu.changeSrcMenu.show();
        this.menu.loadChapterList();
    }
}
