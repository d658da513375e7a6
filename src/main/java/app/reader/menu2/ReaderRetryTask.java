package app.reader.menu2;

public class ReaderRetryTask implements Runnable {
    public final ReaderMenuController owner;

    @Override
    public void run() {
        // onSourcesLoaded() runs first; owner.chapters is read when the task runs, not when it is created.
        this.owner.changeSrcMenu.onSourcesLoaded();
        this.owner.changeSrcMenu.setSources(ReaderMenuController.convertChapters(this.owner, this.owner.chapters));
    }

    public ReaderRetryTask(ReaderMenuController readerMenuController) {
        this.owner = readerMenuController;
    }
}
