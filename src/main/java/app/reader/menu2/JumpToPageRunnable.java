/*
 * Asks the reader controller to download a chapter for a stored offset, unless that offset is
 * exactly the start of a chapter the book model already holds. If the book model or the controller
 * is missing, it returns without doing anything.
 */
package app.reader.menu2;

import app.novel.chapter.cache.ChapterInfo;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.book.BookSource;
import app.reader.page2.ReaderPresenter;

public final class JumpToPageRunnable implements Runnable {
    public final int offset;

    public JumpToPageRunnable(int i) {
        this.offset = i;
    }

    @Override
    public void run() {
        BookSource modelList;
        ReaderPresenter controller;
        int requested;
        try {
            modelList = ReaderHelper.getBookModel();
            controller = ReaderHelper.getReaderController();
            if (modelList == null || controller == null) {
                return;
            }
            requested = this.offset;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        ShiftModelList shiftModelList = (ShiftModelList) modelList;
        try {
            int containingIndex = shiftModelList.findContainingModelIndex(requested);
            ChapterInfo modelFromPos = shiftModelList.getModel(shiftModelList.findContainingModelIndex(this.offset));
            // Example: offset 1200 inside a chapter whose chapterOffset is 1000 requests a
            // download, and offset 1000 there does not. Any exception from the lookup is printed
            // and no download is requested.
            if (containingIndex == -1 || modelFromPos == null || this.offset != modelFromPos.chapterOffset) {
                controller.requestChapterDownload(this.offset);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
