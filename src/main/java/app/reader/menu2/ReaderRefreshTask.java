package app.reader.menu2;

/**
 * Runnable form of owner.changeSrcMenu.onSourcesFailed(), for posting to a queue.
 */
public class ReaderRefreshTask implements Runnable {
    public final ReaderMenuController owner;

    @Override
    public void run() {
        this.owner.changeSrcMenu.onSourcesFailed();
    }

    public ReaderRefreshTask(ReaderMenuController readerMenuController) {
        this.owner = readerMenuController;
    }
}
