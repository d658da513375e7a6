/*
 * Runnable that reopens the presenter's current book, reading controller.currentBook when it runs
 * rather than when the task is created.
 */
package app.reader.page2;

public class RefreshTask implements Runnable {
    public final ReaderPresenter controller;

    public RefreshTask(ReaderPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ReaderPresenter controller = this.controller;
        controller.openBook(controller.currentBook);
    }
}
