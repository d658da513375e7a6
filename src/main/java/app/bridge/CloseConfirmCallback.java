package app.bridge;

/**
 * Closes the program once the user confirmed leaving it from the title bar's close button.
 */
public final class CloseConfirmCallback implements Runnable {
    private final TitleBar titleBar;

    public CloseConfirmCallback(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void run() {
        titleBar.closeApp();
    }
}
