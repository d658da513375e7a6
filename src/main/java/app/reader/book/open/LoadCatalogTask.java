/*
 * Fetches catalog updates for an open book and merges them into the directory held by the view. It
 * resolves the dispatcher and its TaskState, then starts a task id and hands the book info, plus a
 * container describing the current last chapter, to the CatalogApi. It then blocks until that call
 * completes. Each returned item replaces the chapter with the same id or is appended. When the
 * directory grew, it is marked dirty, installed on the view and reported together with the old
 * chapter count.
 */
package app.reader.book.open;

import android.content.Context;
import android.text.TextUtils;

import reader.cache.task.CacheJob;
import reader.cache.task.TaskState;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.model.BookItem;
import base.reader.sdk.model.CatalogApi;
import app.reader.model.ItemContainer;
import app.reader.util.ReaderUtils;
import reader.manager.BookInfo;
import app.reader.book.BookSource;

import org.geometerplus.fbreader.book.Book;

/**
 * 加载最新目录任务
 */

public class LoadCatalogTask extends CacheJob {

    /**
     * Supplies the novel id, read type and book info; a null book or an empty novel id ends the
     * task with code 1.
     */
    public Book book;
    /**
     * Must be a ShiftModelList, because every access casts it; its bookDirectory is both the basis
     * of the request and the target of the merge.
     */
    public BookSource view;

    @Override
    public void execute() {
        ensureDirectories();

        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        // Each early exit marks the view synced before reporting code 1.
        if (dispatcher == null) {
            ((ShiftModelList) view).isSynced = true;
            dispatch(1);
            return;
        }

        TaskState model = dispatcher.model;
        if (model == null) {
            ((ShiftModelList) view).isSynced = true;
            dispatch(1);
            return;
        }
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            ((ShiftModelList) view).isSynced = true;
            dispatch(1);
            return;
        }

        ChapterList dir = ((ShiftModelList) view).bookDirectory;
        ItemContainer container = null;
        if (dir != null) {
            container = new ItemContainer(dir.bookId, dir.encrypted, dir.extraInfo);
            ChapterList.ChapterItem lastItem = dir.getChapter(dir.items.size() - 1);
            // The container tag carries the extraInfo of the last chapter, or an empty string when
            // that lookup returns null; with no directory the container stays null.
            container.tag = lastItem != null ? lastItem.extraInfo : "";
        }

        // cached ends true only when a result holding an ItemContainer at index 0 was handled
        // below, which has already dispatched; otherwise the final check dispatches. success is
        // not changed in this method, so those dispatches pass false.
        boolean success = false, cached = false;
        BookInfo fbReaderInfo = book.createBookInfo();
        if (model.api != null) {
            long taskId = model.startRunning();
            CatalogApi api = model.api;
            if (api != null) {
                api.fetchCatalogUpdate(taskId, fbReaderInfo, container);
            }
            model.awaitCompletion();
        }

        if (model.resultCode == 0) {
            cached = true;
            Object[] objects = model.result;
            if (objects != null && objects.length > 0) {
                Object obj = objects[0];
                if (obj instanceof ItemContainer) {
                    ItemContainer itemsPath = (ItemContainer) obj;
                    ChapterList oldBookDirectory = ((ShiftModelList) view).bookDirectory;

                    if (itemsPath == null || itemsPath.size() == 0 || oldBookDirectory == null) {
                        dispatch(0, success);
                    } else {
                        // Old size before the merge. Example: 100 chapters and an update of 3
                        // items where 2 ids match and 1 is new give two setChapter calls and one
                        // append, so 101 > 100 and dispatch(0, true, 100) runs.
                        int requestCount = oldBookDirectory.items.size();
                        for (int i = 0; i < itemsPath.size(); i++) {
                            BookItem item = itemsPath.getItem(i);
                            if (item == null || TextUtils.isEmpty(item.bookId)) {
                                continue;
                            }
                            String chapterId = item.bookId;
                            if (chapterId == null || TextUtils.isEmpty(chapterId)) {
                                continue;
                            }
                            int index = -1;
                            for (int idx = 0; idx < oldBookDirectory.items.size(); idx++) {
                                ChapterList.ChapterItem ci = oldBookDirectory.getChapter(idx);
                                String id = ci.chapterId;
                                if (id != null && id.equals(chapterId)) {
                                    index = idx;
                                    break;
                                }
                            }
                            BookSource.CatalogType newCatalogType = book.getReadType();
                            if (index != -1) {
                                oldBookDirectory.setChapter(index, item, newCatalogType);
                            } else {
                                oldBookDirectory.appendChapter(item, newCatalogType);
                            }
                        }
                        if (oldBookDirectory.items.size() > requestCount) {
                            oldBookDirectory.dirty = true;
                            ((ShiftModelList) view).isSynced = false;
                            ((ShiftModelList) view).setBookDirectory(oldBookDirectory);
                            dispatch(0, true, requestCount);
                        } else
                            dispatch(0, success);
                    }
                } else {
                    cached = false;
                }
            } else {
                cached = false;
            }
        }

        // Reached without a dispatch when resultCode is nonzero or the result lacks an
        // ItemContainer at index 0.
        if (!cached) {
            dispatch(0, success);
        }
    }

    public LoadCatalogTask(Context context, String taskTag, Book book, BookSource view, JobListener listener) {
        super(context, taskTag, listener);
        this.book = book;
        this.view = view;
    }
}
