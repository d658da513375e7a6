package app.reader.menu2;

/**
 * Opens the reader's main menu (posted to the UI thread); a menu already shown stays as it is.
 */
public final class ShowMenuRunnable implements Runnable {
    public final ReaderMenuController controller;

    public ShowMenuRunnable(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller != null && !controller.isActiveMenuShowing()) {
            controller.chooseMenu();
            controller.showActiveMenu();
        }
    }
}
