/*
 * Fetches a book's full catalog and installs it as the view's directory. The CatalogApi call runs
 * under a task id from TaskState, and the task blocks until it completes. Every usable item is
 * appended to a new ChapterList, and the task counts as successful only when none were dropped.
 * Unless auto switching is enabled, the list is marked dirty and set on the view, and the chapter
 * to open is reported with code 0; with auto switching enabled it reports code 4.
 */
package app.reader.book.open;

import android.content.Context;
import android.text.TextUtils;

import reader.cache.task.CacheJob;
import reader.cache.task.TaskState;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import base.common.util.text.StringBuilders;
import app.reader.model.BookItem;
import base.reader.sdk.model.CatalogApi;
import app.reader.model.ItemContainer;
import app.reader.util.ReaderUtils;
import reader.manager.ReaderManager;
import app.reader.book.BookSource;

import org.geometerplus.fbreader.book.Book;

/**
 * 保存目录任务
 */
public class SaveCatalogTask extends CacheJob {

    public Book book;
    public BookSource view;

    @Override
    public void execute() {
        // Stays false unless the built list kept every item; false leads to the single code-1
        // dispatch at the end.
        boolean success = false;
        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        if (dispatcher == null) {
            dispatch(1);
            return;
        }

        TaskState model = dispatcher.model;
        if (model == null) {
            dispatch(1);
            return;
        }

        // Without an api no request runs, yet the TaskState's resultCode and result are still read
        // below.
        CatalogApi api = model.api;
        if (api != null) {
            long taskId = model.startRunning();
            api.fetchCatalog(taskId);
            model.awaitCompletion();
        }

        if (cancelled) {
            dispatch(3);
            return;
        }

        if (model.resultCode == 0) {
            Object[] result = model.result;
            if (result != null && result.length > 0) {
                Object obj = result[0];
                if (obj instanceof ItemContainer) {
                    long time = System.currentTimeMillis();
                    ItemContainer paths = (ItemContainer) obj;
                    ChapterList dir = new ChapterList(paths.key, book.getDisplayName(), -1L, book.getReadType(), String.valueOf(paths.count), paths.enabled);
                    for (int i = 0; i < paths.size(); i++) {
                        BookItem item = paths.getItem(i);
                        // An item is kept when its shareData title is non-empty, or its bookId
                        // when shareData is null.
                        if (item == null || TextUtils.isEmpty(item.shareData != null ? item.shareData.title : item.bookId)) {
                            continue;
                        }
                        dir.appendChapter(item, book.getReadType());
                    }
                    StringBuilders.of("s2 - catalog2ZLModelListDirectory--->")
                            .append(System.currentTimeMillis() - time).toString();
                    if (paths.size() == dir.items.size()) {
                        success = true;
                        // When the reader menu is visible, the view is reset before its directory
                        // may be replaced.
                        if (ReaderManager.getInstance(context).menuVisible) {
                            ((ShiftModelList) view).reset();
                        }
                        boolean lock = ReaderManager.getInstance(context).autoSwitchEnabled;
                        if (!lock) {
                            long nowTime = System.currentTimeMillis();
                            StringBuilders.of("s2 saveToPbFile --->")
                                    .append(System.currentTimeMillis() - nowTime).toString();
                            dir.dirty = true;
                            ((ShiftModelList) view).isSynced = false;
                            ((ShiftModelList) view).setBookDirectory(dir);

                            // Example: a catalog of 50 chapters and a saved chapter index of 50
                            // set gotoLast, since index 50 is past the last entry.
                            if (paths.size() <= book.getChapterIndex()) {
                                book.setGotoLast(true);
                            }
                            // findIndex receives the saved chapter id and the gotoLast flag to
                            // choose the index that is reported.
                            int chapterIndex = CacheJob.findIndex(dir, book.getChapterId(), book.getGotoLast());
                            dispatch(0, chapterIndex);
                        } else {
                            dispatch(4);
                        }
                    }
                }
            }
        }
        if (!success) {
            dispatch(1);
        }
    }

    /**
     * 初始化【保存目录任务】
     */
    public SaveCatalogTask(Context context, String taskTag, Book book, BookSource view, JobListener listener) {
        super(context, taskTag, listener);
        this.book = book;
        this.view = view;
    }
}
