/*
 * Runnable that refreshes the controller's main menu when the controller exists and its main menu
 * is a MainMenuView; otherwise running it has no effect.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.MainMenuView;

public final class RefreshMainMenuRunnable implements Runnable {
    public final ReaderMenuController controller;

    public RefreshMainMenuRunnable(ReaderMenuController readerMenuController) {
        this.controller = readerMenuController;
    }

    @Override
    public void run() {
        if (this.controller != null && this.controller.mainMenu != null && (this.controller.mainMenu instanceof MainMenuView)) {
            ((MainMenuView) this.controller.mainMenu).refresh();
        }
    }
}
