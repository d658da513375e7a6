package app.reader.menu2;

/**
 * Closes the reader's open menu (on the main thread), so it is built afresh when shown again.
 */
public class MenuStopRunnable implements Runnable {
    public final ReaderMenuController controller;

    public MenuStopRunnable(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller != null) {
            controller.refreshActiveMenu();
        }
    }
}
