/*
 * Loads one chapter's text for a book and records it in the view's directory and model list. A
 * SyncTask fetches the chapter through runTask. When the current directory is not encrypted, a
 * fresh ChapterList is built from the returned container and the chapter is located by its id;
 * otherwise the existing directory and the requested index are used. The text is written to a temp
 * file named after the current time, parsed into a ZLTextModel, and the file is deleted. The
 * directory entry is then replaced and saved, the model added and saved, the range marked READY,
 * and the index reported with code 0.
 */
package app.reader.book.open;

import android.content.Context;
import android.text.TextUtils;

import reader.core.engine.model.TextModelLoader;
import reader.cache.task.CacheJob;
import reader.cache.task.SyncTask;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.model.BookItem;
import app.reader.model.ItemContainer;
import app.reader.util.ReaderUtils;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import app.reader.book.BookSource;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * 任务【加载章节任务】
 */
public class LoadChapterTask extends CacheJob {

    /** 书籍 */
    public Book book;
    /** 索引 */
    public int chapterIndex;
    /** 地址 */
    public String sourceUrl;
    /** 名称 */
    public String sourceName;
    /** 来源 */
    public String sourceTag;
    /** 源 */
    public BookSource view;

    /**
     * Reports 0 with the chapter index on success, 3 when cancelled, 4 on a saveText result of -2
     * or a parse failure, 2 when the SyncTask result code is 2, and 1 otherwise.
     */
    @Override
    public void execute() {
        ensureDirectories();

        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        if (dispatcher == null) {
            dispatch(1);
            return;
        }

        SyncTask model = dispatcher.model;
        if (model == null) {
            dispatch(1);
            return;
        }
        if (book == null || TextUtils.isEmpty(book.getNovelId()) || view == null) {
            dispatch(1);
            return;
        }
        ChapterList directory = ((ShiftModelList) view).bookDirectory;
        if (null == directory) {
            dispatch(1);
            return;
        }
        // The requested index must fall inside the current directory even when buildNew later
        // replaces it with the index found in the rebuilt list.
        if (chapterIndex < 0 || chapterIndex >= directory.items.size()) {
            dispatch(1);
            return;
        }

        BookInfo fbReaderInfo = book.createBookInfo();
        // buildNew is true for an unencrypted directory: the returned container becomes a new
        // directory, and the view is reset onto it.
        boolean buildNew = !directory.encrypted;
        ItemContainer container = new ItemContainer(directory.bookId, directory.encrypted, directory.extraInfo);
        ChapterStyle resultInfo = new ChapterStyle(sourceUrl, sourceName, null, sourceTag);

        model.runTask(fbReaderInfo, container, resultInfo, buildNew);

        // Cancellation is checked after the fetch and again after parsing, both times before any
        // directory or view is changed.
        if (cancelled) {
            dispatch(3);
            return;
        }

        if (model.resultCode == 0) {
            Object[] result = model.result;
            if (result != null && result.length > 0 && result[0] instanceof ChapterStyle) {
                resultInfo = (ChapterStyle) result[0];

                ChapterList bookDirectory = new ChapterList();
                // This local copy shadows the field, so a lookup in the rebuilt list does not
                // overwrite the requested index.
                int chapterIndex = this.chapterIndex;

                if (buildNew) {
                    ItemContainer itemContainer = resultInfo.container;
                    if (itemContainer == null) {
                        dispatch(1);
                        return;
                    }
                    bookDirectory.bookId = itemContainer.key;
                    bookDirectory.extraInfo = itemContainer.label;
                    bookDirectory.novelName = book.getDisplayName();
                    bookDirectory.readType = book.getReadType();
                    bookDirectory.encrypted = itemContainer.enabled;
                    for (int i = 0; i < itemContainer.size(); i++) {
                        BookItem item = itemContainer.getItem(i);
                        if (item == null || TextUtils.isEmpty(item.bookId))
                            continue;
                        bookDirectory.appendChapter(item, book.getReadType());
                    }
                    // A single skipped item with a null or empty bookId fails the whole load, so
                    // the rebuilt list lines up one to one with the container.
                    if (bookDirectory.items.size() != itemContainer.size()) {
                        dispatch(1);
                        return;
                    }

                    // 检查章节索引
                    chapterIndex = findIndex(bookDirectory, resultInfo.chapterId, false);
                    // The chapter is located in the rebuilt list by the returned chapterId; a
                    // negative index means it was not found.
                    if (chapterIndex < 0) {
                        dispatch(1);
                        return;
                    }
                }

                String text = resultInfo.chapterId;
                if (!TextUtils.isEmpty(text)) {
                    ChapterList.ChapterItem chapter;
                    if (buildNew) {
                        chapter = bookDirectory.getChapter(chapterIndex);
                    } else {
                        chapter = directory.getChapter(chapterIndex);
                    }
                    if (chapter != null) {
                        String requestName = chapter.chapterName;
                        String sourceUrl = resultInfo.sourceUrl;
                        String tempFile = String.valueOf(System.currentTimeMillis());
                        int errorCode = CacheJob.saveText(tempFile, requestName, sourceUrl);
                        // A negative saveText result removes the temp file; -2 maps to code 4 and
                        // any other negative value maps to code 1.
                        if (errorCode < 0) {
                            CacheJob.deleteTempFile(tempFile);
                            if (errorCode == -2) {
                                dispatch(4);
                                return;
                            }
                            dispatch(1);
                            return;
                        }

                        String menuKey = CacheJob.md5(text);
                        // The model key combines read type, novel id, the final chapter index and
                        // an md5 of the chapter id, and it is also passed to addModel.
                        String novelKey = CacheJob.buildCatalogKey(book.getReadType(), book.getNovelId(), chapterIndex, menuKey);
                        Book bookFile = new Book(ZLFile.createFileByPath(CacheJob.tempFilePath(tempFile)), novelKey);

                        ZLTextModel textModel;
                        try {
                            textModel = TextModelLoader.loadModel(bookFile, true).getTextModel();
                        } catch (Exception e) {
                            CacheJob.deleteTempFile(tempFile);
                            dispatch(4);
                            return;
                        }

                        // The temp file is removed after parsing whether or not a model was
                        // produced.
                        CacheJob.deleteTempFile(tempFile);

                        // 是否结束当前任务
                        if (cancelled) {
                            dispatch(3);
                            return;
                        }

                        if (textModel != null) {
                            if (buildNew) {
                                // 更新当前目录
                                bookDirectory.replaceChapter(chapterIndex, resultInfo, requestName, resultInfo.sourceName, -1L, book.getReadType(), chapter.resolveState(), "1");
                                ((ShiftModelList) view).reset();
                                ((ShiftModelList) view).setBookDirectory(bookDirectory);
                                // The directory is marked dirty after being installed on the view
                                // and before being saved under the novel id and read type.
                                bookDirectory.dirty = true;
                                bookDirectory.save(book.getNovelId(), book.getReadType());
                            } else {
                                // 保存到目录
                                directory.replaceChapter(chapterIndex, resultInfo, requestName, resultInfo.sourceName, -1L, book.getReadType(), chapter.resolveState(), "1");
                                // 保存目录文件
                                directory.save(book.getNovelId(), book.getReadType());
                            }

                            // 保存到读取模型
                            ((ShiftModelList) view).addModel(chapterIndex, 1, textModel, book.getReadType(), novelKey, null);
                            // 添加到文件
                            ((ShiftModelList) view).saveToFile(book.getNovelId(), book.getReadType());
                            // 设置已经被读取
                            ((ShiftModelList) view).addStyledRange(chapterIndex, 1, BookSource.LoadState.READY);
                            // In the buildNew case this is the index found in the rebuilt list,
                            // which can differ from the requested one.
                            dispatch(0, chapterIndex);
                            return;
                        }
                    }
                }
            }
            // Every missing piece of a code-0 result (no ChapterStyle, an empty chapterId, a null
            // chapter or a null model) ends here with code 1.
            dispatch(1);
        } else if (model.resultCode == 2) {
            dispatch(2);
        } else {
            dispatch(1);
        }
    }

    /**
     * 初始化【加载章节任务】
     */
    public LoadChapterTask(Context context, String taskTag, Book book, int chapterIndex, String sourceUrl, String sourceName, String sourceTag, BookSource view, JobListener callback) {
        // Stores the target and source fields; nothing is checked until execute runs.
        super(context, taskTag, callback);
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.sourceUrl = sourceUrl;
        this.sourceName = sourceName;
        this.sourceTag = sourceTag;
        this.view = view;
    }
}
