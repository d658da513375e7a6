package app.reader.menu2;

public class ReaderRetryTask implements Runnable {
    public final ReaderMenuController owner;

    @Override
    public void run() {
        // D() runs first; owner.chapters is read when the task runs, not when it is created.
        this.owner.changeSrcMenu.D();
        this.owner.changeSrcMenu.a(ReaderMenuController.convertChapters(this.owner, this.owner.chapters));
    }

    public ReaderRetryTask(ReaderMenuController readerMenuController) {
        this.owner = readerMenuController;
    }
}
