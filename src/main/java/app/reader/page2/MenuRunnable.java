package app.reader.page2;

import app.reader.menu2.ReaderMenuController;
import app.reader.menu2.RefreshMainMenuRunnable;

/**
 * Shows the book's new list info in the reader's main menu (MenuEventListener posts it to the main
 * thread): the main menu takes its state again.
 */
public class MenuRunnable implements Runnable {
    public final MenuEventListener owner;
    public final ReaderMenuController controller;

    public MenuRunnable(MenuEventListener owner, ReaderMenuController controller) {
        this.owner = owner;
        this.controller = controller;
    }

    @Override
    public void run() {
        new RefreshMainMenuRunnable(controller).run();
    }
}
