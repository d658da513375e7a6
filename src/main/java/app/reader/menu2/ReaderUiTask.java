package app.reader.menu2;

/**
 * Runnable that calls changeSrcMenu.onSourcesFailed() on the helper's owner.
 */
public class ReaderUiTask implements Runnable {
    public final ReaderUiHelper owner;

    @Override
    public void run() {
        this.owner.owner.changeSrcMenu.onSourcesFailed();
    }

    public ReaderUiTask(ReaderUiHelper readerUiHelper) {
        this.owner = readerUiHelper;
    }
}
