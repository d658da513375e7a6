/*
 * First step of the post-purchase add-to-shelf chain. For a book of type 0 or 2 it adds the book
 * to the shelf, posts a shelf bus event tagged "chapter_pay", reports an add-novel event with the
 * book's gid and saves the auto-buy state.
 */
package app.novel.pay;

import app.novel.shelf.BookShelfManager;
import app.novel.discovery.ui.EventReporter;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.reader.novel.framework.task.TaskContext;
import app.reader.novel.framework.task.TaskAction;
import app.base.util.log.Logger;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayChapterAction implements TaskAction {
    public final BookInfo mPageInfo;
    public final BuySuccessRunnable successTask;

    @Override
    public TaskContext execute(TaskContext result) {
        // Other types pass through untouched; the context is returned unchanged in both cases.
        if (this.mPageInfo.type == 0 || this.mPageInfo.type == 2) {
            BookShelfManager.getInstance(this.successTask.manager.context).addBookToShelf(this.mPageInfo, true);
            NovelUtility.addToShelfBus(this.mPageInfo, "chapter_pay");
            EventReporter.reportAddNovel("add_novel", "buy", PayStatistics.source, Logger.appendFields(new StringBuilder(), this.mPageInfo.gId, ""));
            PayPreviewManager.saveAutoBuyState(this.successTask.manager);
        }
        return result;
    }

    public PayChapterAction(BuySuccessRunnable successTask, BookInfo mPageInfo) {
        this.successTask = successTask;
        this.mPageInfo = mPageInfo;
    }
}
