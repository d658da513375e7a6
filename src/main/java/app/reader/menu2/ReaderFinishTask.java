package app.reader.menu2;

/**
 * Runnable that calls changeSrcMenu.onSourcesFailed() on the helper's owner.
 */
public class ReaderFinishTask implements Runnable {
    public final ReaderUiHelper owner;

    @Override
    public void run() {
        this.owner.owner.changeSrcMenu.onSourcesFailed();
    }


    public ReaderFinishTask(ReaderUiHelper readerUiHelper) {
        this.owner = readerUiHelper;
    }

}
