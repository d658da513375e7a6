/*
 * Loads one chapter of a book into the callback's ShiftModelList and reports the outcome to
 * listeners as a dispatch code plus the chapter index. execute first checks the dispatcher, its
 * SyncTask model, the callback, the book and the index. It then tries a NativeBookModel named
 * after the chapter, and otherwise runs the model's fetch. Fetched content becomes a ZLTextModel
 * through a temporary text file. Most branches record a LoadState for the chapter's range and then
 * call postToUi, which refreshes the page view on the activity's UI thread.
 */
package app.reader.book.open;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;

import app.reader.book.BookSource;
import app.reader.android.AndroidLibrary;

import java.io.File;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.page2.ReaderPresenter;
import app.reader.page2.SentenceCache;
import app.reader.page2.TtsHighlightManager;
import reader.core.engine.model.TextModelLoader;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import reader.cache.task.CacheJob;
import reader.cache.task.SyncTask;
import app.reader.autoscroll.RefreshTask;
import app.reader.autoscroll.ShiftPageViewController;
import reader.ui.task.PerformanceTracker;

import app.base.util.log.Logger;
import app.reader.util.ReaderUtils;
import app.reader.model.ItemContainer;
import app.reader.model.ShareData;
import app.reader.core.api.ReaderController;
import app.reader.menu2.ReaderHelper;
import ad.reader.overlay.CanvasAdManager;

public class ChapterLoadTask extends CacheJob {

    public Book book;
    public int chapterIndex;
    /**
     * loadMode 3 bypasses the cached-model shortcut in execute unless ReaderHelper.flagChecked is
     * set, and is passed to the fetch as 0; other values pass through unchanged.
     */
    public int loadMode;
    /**
     * Every use casts this to ShiftModelList, so any other BookSource implementation fails with
     * ClassCastException once execute reaches such a cast.
     */
    public BookSource callback;

    public ChapterLoadTask(Context context, String accountId, Book book, int chapterIndex,
                           int loadMode, BookSource callback, JobListener listener) {
        super(context, accountId, listener);
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.loadMode = loadMode;
        this.callback = callback;
    }

    @Override
    public void execute() {
        ensureDirectories();

        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        // Each guard below dispatches code 1 with the chapter index. The first two record a
        // network data failure only when a callback exists to hold it.
        if (dispatcher == null) {
            if (callback != null) {
                ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_NETWORK_DATA_ERROR);
            }
            dispatch(1, chapterIndex);
            return;
        }
        SyncTask model = dispatcher.model;
        if (model == null) {
            if (callback != null) {
                ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_NETWORK_DATA_ERROR);
            }
            dispatch(1, chapterIndex);
            return;
        }
        if (callback == null) {
            dispatch(1, chapterIndex);
            return;
        }
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_NETWORK_DATA_ERROR);
            dispatch(1, chapterIndex);
            return;
        }
        ChapterList bookDirectory = ((ShiftModelList) callback).bookDirectory;
        if (bookDirectory == null) {
            ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_NETWORK_DATA_ERROR);
            dispatch(1, chapterIndex);
            return;
        }
        // The index must fall inside the directory: with 5 items, indexes 0 to 4 pass, while 5 or
        // -1 are rejected.
        if (chapterIndex < 0 || chapterIndex >= bookDirectory.items.size()) {
            ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_NETWORK_DATA_ERROR);
            dispatch(1, chapterIndex);
            return;
        }

        ChapterList.ChapterItem cs = bookDirectory.getChapter(chapterIndex);
        // The cache file name combines read type, novel id, index and an md5 of the chapter id, so
        // a changed chapter id yields a different name and misses the cache.
        String itemIdMd5 = md5(cs.chapterId);
        String chapterFileName = buildCatalogKey(book.getReadType(), book.getNovelId(), chapterIndex, itemIdMd5);
        // Operator precedence makes this (name matches the stored tag and loadMode != 3) ||
        // flagChecked. A set flag therefore forces a cache attempt even for mode 3 or a mismatched
        // tag. The flag is cleared so it affects one load only.
        if (chapterFileName.equals(((ShiftModelList) callback).getModelTag(chapterIndex, 1))
                && loadMode != 3 || ReaderHelper.flagChecked) {
            ReaderHelper.flagChecked = false;

            // The Book has no file, only the name, and mInit decides between this cached path and
            // a fresh fetch.
            Book fileBook = new Book(null, chapterFileName);
            NativeBookModel model1 = new NativeBookModel(fileBook, false);
            // ReaderController.instance must be a ReaderPresenter or null for this cast.
            ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
            boolean initCache = model1.mInit;
            if (initCache) {
                logReaderParams(true, chapterIndex);
                ZLTextModel textModel = model1.getTextModel();
                ((ShiftModelList) callback).addModel(chapterIndex, 1, textModel, book.getReadType(), chapterFileName, null);
                ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.READY);
                dispatch(0, chapterIndex);

                // On a cache hit the presenter's pendingFlag is set. A page report for the current
                // book's novel id is sent only while the ad manager's retry count is zero or
                // below.
                if (presenter != null) {
                    presenter.pendingFlag = true;
                    if (CanvasAdManager.getInstance().getRetryCount() <= 0) {
                        String novelId = "" + presenter.currentBook.getNovelId();

                        ReaderPresenter presenter1 = (ReaderPresenter) ReaderController.instance;
                        if (presenter1 != null) {
                            AdCache adApi = ReaderHelper.getNovelService();
                            if (adApi != null) {
                                adApi.reportPage(novelId, cs.chapterId, chapterIndex);
                            }
                        }
                    }
                }

                return;
            } else {
                // On a miss pendingFlag is cleared and execution falls through to the fetch below.
                if (presenter != null) {
                    presenter.pendingFlag = false;
                }

                logReaderParams(false, chapterIndex);
            }
        }

        BookInfo localBookInfo = book.createBookInfo();
        // Mode 3 only matters for the shortcut above; the fetch sees it as 0.
        if (loadMode == 3) {
            loadMode = 0;
        }
        localBookInfo.loadMode = loadMode;

        String itemCacheKey;

        ShareData shareData = cs.contentInfo;
        // The item key is the share data title, falling back to the chapter id when share data is
        // null or its title is empty.
        String name = shareData != null ? shareData.title : null;

        if (TextUtils.isEmpty(name)) {
            name = cs.chapterId;
        }

        itemCacheKey = name;

        ChapterStyle cs1 = new ChapterStyle(itemCacheKey, cs.chapterName, null, cs.extraInfo, chapterIndex, cs.version);
        cs1.encoding = cs.encoding;
        cs1.shareData = shareData;
        if (shareData != null) {
            // The share data carries the computed cache file name forward into the fetch.
            shareData.extra = chapterFileName;
        }
        ItemContainer container = new ItemContainer(bookDirectory.bookId, bookDirectory.encrypted, bookDirectory.extraInfo);
        // resultCode and result on the model are read right after this call returns.
        model.runTask(localBookInfo, container, cs1, false);

        // A cancelled load records no LoadState. Listeners get code 3 only when the index equals
        // the ReaderManager page count, for example index 12 with 12 pages.
        if (cancelled) {
            if (chapterIndex == ReaderManager.getInstance(context).getPageCount()) {
                dispatch(3, chapterIndex);
            }
            return;
        }

        // A success that has no ChapterStyle, has an empty title or yields a null model falls out
        // of this block to the generic failure at the end.
        if (model.resultCode == 0) {
            if (model.result != null && model.result.length > 0 && model.result[0] instanceof ChapterStyle) {
                String contentTitle;
                ChapterStyle pageBreakData = (ChapterStyle) model.result[0];
                contentTitle = pageBreakData.title;
                if (!TextUtils.isEmpty(contentTitle)) {
                    String contentMd5 = md5(contentTitle);
                    // This name uses an md5 of the returned title rather than the chapter id. It
                    // can therefore differ from chapterFileName, and it is the tag stored with the
                    // new model.
                    String contentFileName = buildCatalogKey(book.getReadType(), book.getNovelId(), chapterIndex, contentMd5);
                    boolean enable_native_cache = false;
                    String extInfo = pageBreakData.extraInfo;
                    if (!TextUtils.isEmpty(extInfo)) {
                        try {
                            // use_native_cache stays false when extraInfo is empty or is not valid
                            // JSON.
                            JSONObject json = new JSONObject(extInfo);
                            enable_native_cache = json.optBoolean("use_native_cache", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (enable_native_cache) {
                        NativeBookModel model2 = new NativeBookModel(new Book(null, contentFileName), false);
                        boolean succInit = false;
                        boolean initCache = model2.mInit;
                        if (initCache) {
                            ZLTextModel textModel = model2.getTextModel();
                            ((ShiftModelList) callback).addModel(chapterIndex, 1, textModel, book.getReadType(), contentFileName, null);
                            ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.READY);
                            dispatch(0, chapterIndex);
                            succInit = true;
                        } else {
                            // On a miss, the timestamp file in this name's cache directory is
                            // deleted, and the raw content is then parsed afresh below.
                            String tsFileName = Logger.joinPaths(Logger.resolvePath(Paths.getFileName(Paths.cacheDirectory(), contentFileName)), File.separator, "timestamp");
                            File tsFile = new File(tsFileName);
                            if (tsFile.exists()) {
                                tsFile.delete();
                            }
                        }
                        if (succInit) {
                            postToUi();
                            return;
                        }
                    }

                    String contentName = cs.chapterName;
                    String rawContent = pageBreakData.content;

                    // Sentences are parsed for every status except 4.
                    if (localBookInfo.status != 4) {
                        SentenceCache.getInstance().parseChapter(pageBreakData);
                    }

                    // The temporary file id is the current time in milliseconds.
                    String tempFileId = String.valueOf(System.currentTimeMillis());

                    int result = saveText(tempFileId, contentName, rawContent);

                    // A negative saveText result deletes the temporary file and records a network
                    // data failure. -2 dispatches code 4, and any other negative value dispatches
                    // code 1.
                    if (result < 0) {
                        deleteTempFile(tempFileId);
                        if (result == -2) {
                            ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_NETWORK_DATA_ERROR);
                            dispatch(4, chapterIndex);
                            postToUi();
                            return;
                        }
                        ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_NETWORK_DATA_ERROR);
                        dispatch(1, chapterIndex);
                        postToUi();
                        return;
                    }

                    String tempFilePath = tempFilePath(tempFileId);
                    ZLFile file = ZLFile.createFileByPath(tempFilePath);
                    Book book1 = new Book(file, contentFileName);
                    ZLTextModel model1 = null;
                    // Any exception while building the text model is reported as code 4 after the
                    // temporary file is removed.
                    try {
                        model1 = TextModelLoader.loadModel(book1, true).getTextModel();
                    } catch (Exception e) {
                        deleteTempFile(tempFileId);
                        ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_NETWORK_DATA_ERROR);
                        dispatch(4, chapterIndex);
                        postToUi();
                        return;
                    }
                    // The temporary file is removed once loading returns, whether or not a model
                    // came back.
                    deleteTempFile(tempFileId);
                    if (model1 != null) {
                        // The directory entry is replaced with the returned data, passing -1L and
                        // the chapter's resolved state, before the model is stored as READY.
                        bookDirectory.replaceChapter(chapterIndex, pageBreakData, contentName, pageBreakData.extraInfo, -1L, book.getReadType(), cs.resolveState(), pageBreakData.version);
                        ((ShiftModelList) callback).addModel(chapterIndex, 1, model1, book.getReadType(), contentFileName, null);
                        ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.READY);
                        dispatch(0, chapterIndex);
                        postToUi();
                        return;
                    }
                }
            }
        } else if (model.resultCode == 2) {
            ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_NETWORK_SITE_ERROR);
            // Code 2 records a site error and dispatches 2. Codes 3, 4 and 5 below have the same
            // shape, with login, pay and introduce states and dispatches 5, 6 and 7.
            dispatch(2, chapterIndex);
            postToUi();
            return;
        } else if (model.resultCode == 3) {
            // Any returned ChapterStyle is stored under this chapter's index before the login
            // failure is recorded.
            if (model.result != null && model.result.length > 0 && model.result[0] instanceof ChapterStyle) {
                ChapterStyle pageBreakData = (ChapterStyle) model.result[0];
                pageBreakData.index = chapterIndex;
                ((ShiftModelList) callback).putStyle(pageBreakData);
            }
            ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_LOGIN_ERROR);
            String msg = "failed login:" + chapterIndex;
            dispatch(5, chapterIndex);
            postToUi();
            return;
        } else if (model.resultCode == 4) {
            if (model.result != null && model.result.length > 0 && model.result[0] instanceof ChapterStyle) {
                ChapterStyle pageBreakData = (ChapterStyle) model.result[0];
                // kept under the chapter's index, where the pay page looks it up (getModelByKey)
                pageBreakData.index = pageBreakData.key = chapterIndex;
                ((ShiftModelList) callback).putStyle(pageBreakData);
            }
            ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_PAY_ERROR);
            String msg = "failed pay chapter:" + chapterIndex;
            dispatch(6, chapterIndex);
            postToUi();
            return;
        } else if (model.resultCode == 5) {
            if (model.result != null && model.result.length > 0 && model.result[0] instanceof ChapterStyle) {
                ChapterStyle pageBreakData = (ChapterStyle) model.result[0];
                pageBreakData.index = chapterIndex;
                ((ShiftModelList) callback).putStyle(pageBreakData);

                String msg = "failed introduce chapter:" + chapterIndex;
            }
            ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_INTRODUCE_ERROR);
            dispatch(7, chapterIndex);
            postToUi();
            return;
        } else if (model.resultCode == 6) {
            // Code 6 only refreshes the view: no LoadState is recorded and nothing is dispatched.
            postToUi();
            return;
        } else if (model.resultCode == 7) {
            // Code 7 dispatches 8 without changing the chapter's LoadState.
            dispatch(8, chapterIndex);
            postToUi();
            return;
        } else if (model.resultCode == 1) {
            boolean succ = false;
            // Code 1 expects the result [accountId, sessionId, optional Integer, optional Integer
            // mode, optional String]. Missing optional values default to -1 and 0. After storing
            // the parameters, this branch still ends in the generic failure below.
            if (model.result != null && model.result.length > 1 && model.result[0] instanceof String && model.result[1] instanceof String) {
                succ = true;
                String accountId = (String) model.result[0];
                String sessionId = (String) model.result[1];
                int resetAt = -1;
                if (model.result.length > 2 && model.result[2] instanceof Integer) {
                    resetAt = (Integer) model.result[2];
                }
                int mode = 0;
                if (model.result.length > 3 && model.result[3] instanceof Integer) {
                    mode = (Integer) model.result[3];
                }
                // Modes 2 and 3 register the text and the chapter index with TtsHighlightManager,
                // even if the ids turn out to be empty below.
                if (mode == 2 || mode == 3) {
                    if (model.result.length > 4 && model.result[4] instanceof String) {
                        String pageBreak = (String) model.result[4];
                        if (!TextUtils.isEmpty(pageBreak)) {
                            TtsHighlightManager.instance.addIgnoredText(pageBreak);
                        }
                    }
                    if (chapterIndex >= 0) {
                        TtsHighlightManager.instance.addIgnoredIndex(chapterIndex);
                    }
                }
                if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(sessionId)) {
                    succ = false;
                } else {
                    setPendingParams(accountId, sessionId, resetAt, mode);
                }
            }
            // A malformed result or an empty id clears the pending parameters to null, null, -1
            // and 0.
            if (!succ) {
                setPendingParams(null, null, -1, 0);
            }
        }

        ((ShiftModelList) callback).addStyledRange(chapterIndex, 1, BookSource.LoadState.FAILED_NETWORK_DATA_ERROR);
        postToUi();
        dispatch(1, chapterIndex);
    }

    public void postToUi() {
        // Each lookup may be null, and in that case no refresh is posted.
        ShiftPageViewController controller = ShiftPageViewController.getInstance();
        if (controller == null) {
            return;
        }

        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library == null) {
            return;
        }

        Activity activity = library.getFBReader();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new RefreshTask(controller));
    }

    /**
     * Writes four static ReaderHelper fields, so the latest call from any task overwrites earlier
     * values.
     */
    public final void setPendingParams(String accountId, String sessionId, int showHint, int cost) {
        ReaderHelper.currentEventKey = accountId;
        ReaderHelper.pendingTitle = sessionId;
        ReaderHelper.statusCode = showHint;
        ReaderHelper.lastPageIndex = cost;
    }

    public final void logReaderParams(boolean useCache, int chapterIndex) {
        // Reports only while PerformanceTracker.startReported is false, passing JSON such as
        // {"chapterIndex":3,"useCache":true} under the key start_reader_params.
        if (!PerformanceTracker.startReported) {
            try {
                JSONObject json = new JSONObject();
                json.put("chapterIndex", chapterIndex);
                json.put("useCache", useCache);
                ReaderHelper.getNovelConfig("start_reader_params", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
