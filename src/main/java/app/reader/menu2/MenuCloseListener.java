/*
 * Menu listener in which item code 1 refreshes the active menu, unregisters the controller's
 * receiver and clears the TTS highlight running flag. Every code then releases the controller's
 * book controller.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.page2.TtsHighlightManager;

public class MenuCloseListener implements BMenuView.MenuListener {
    public final ReaderMenuController owner;

    public MenuCloseListener(ReaderMenuController readerMenuController) {
        this.owner = readerMenuController;
    }

    @Override
    public void onItemClick(int i) {
        if (i == 1) {
            this.owner.refreshActiveMenu();
            this.owner.unregisterReceiver();
            TtsHighlightManager.instance.running = false;
        }
        this.owner.bookController.release();
    }
}
