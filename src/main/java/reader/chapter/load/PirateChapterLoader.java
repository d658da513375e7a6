/*
 * Loads a book's chapter catalog and single chapter texts from an external web source into the
 * shared reader model, and turns returned chapter text into parsed text models. One process-wide
 * instance holds the current book and its reader model, which the methods cast to ShiftModelList.
 * buildChapterDirectory, reached through loadDirectory, has to install a directory before
 * loadPiratedChapter can resolve chapters, since that method fails with "directory is null"
 * otherwise. loadPiratedChapter picks a chapter entry and id, then answers from caches or starts a
 * background load. processChapterResultData writes returned text to a temp file, parses it into a
 * text model and records it in the reader model, while restoreReadProgress and
 * updateChapterPosition move the reading position between the book and the launcher's saved
 * BookInfo.
 */
package reader.chapter.load;

import android.content.Context;
import android.text.TextUtils;

import app.base.util.log.Logger;
import app.reader.model.BaseTask;
import app.reader.model.BookItem;
import app.reader.model.ItemContainer;
import app.reader.model.ShareData;
import app.reader.core.api.ResultCallbacks;
import app.reader.view.callback.ReaderLogger;
import ixletia.task.ChapterUtils;
import app.reader.menu2.ReaderHelper;
import app.novel.reader.NovelUtility;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import app.reader.data.ChapterCacheManager;
import app.reader.data.LoadBookExtraTask;
import app.reader.data.LoadChapterTask;
import app.reader.data.PiratedCatalogLoader;
import app.reader.data.ReaderServiceHolder;
import app.novel.discovery.ui.NovelLog;
import app.reader.util.ReaderUtils;
import app.novel.tts.pay.NovelShelfUtil;

import app.reader.book.BookSource;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import reader.cache.task.CacheJob;
import reader.core.engine.model.TextModelLoader;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.json.JSONException;
import org.json.JSONObject;

import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;

import common.util.BitmapUtil;

public class PirateChapterLoader {
    /**
     * Created lazily on the first getInstance call and reused afterwards; updateChapterPosition
     * reads readerModel through it rather than through this.
     */
    public static PirateChapterLoader instance;
    /**
     * Current book; it has to be set before the load methods run, because when it is null they
     * report error code 2 and do nothing else.
     */
    public Book book;
    /**
     * Every method here that uses the reader model casts it to ShiftModelList, so assigning any
     * other BookSource type makes those calls throw ClassCastException.
     */
    public BookSource readerModel;

    public BaseTask bookModel;

    public static PirateChapterLoader getInstance() {
        if (instance == null) {
            instance = new PirateChapterLoader();
        }
        return instance;
    }

    public void release() {
    }

    public static BookSource getReaderModel(PirateChapterLoader loader) {
        return loader.readerModel;
    }

    /**
     * Null or empty containers are rejected here, so buildChapterDirectory only ever gets a
     * non-empty container from this path; the build uses this loader's book and readerModel
     * fields.
     */
    public boolean loadDirectory(ItemContainer container) {
        if ((container == null) || (container.size() <= 0)) {
            return false;
        }
        return buildChapterDirectory(book, readerModel, container);
    }

    /**
     * Checks state and the book id, then runs LoadBookExtraTask on a background thread and reports
     * through a ChapterExtraCallback that wraps the caller's callback.
     */
    public void loadPiratedChapterExtra(ResultCallbacks.Callback2<BaseTask> callback) {
        ReaderLogger.logEvent("getPiratedChapterExtra");
        // A null callback is tolerated for the first two checks only: the failure is reported with
        // code 2 when a callback exists, and dropped silently otherwise.
        if (book == null || readerModel == null) {
            if (callback != null) {
                callback.onError(2, "mBook or modelList is null");
                return;
            }
            return;
        }
        // The data service is the ReaderManager's viewController; further down it is cast to
        // PiratedCatalogLoader, so it has to implement that type.
        ResultCallbacks viewController = ReaderManager.getInstance(null).viewController;
        if (viewController == null) {
            if (callback != null) {
                callback.onError(2, "no readerDataService");
                return;
            }
            return;
        }
        Logger.buildMessage("getPiratedChapterExtra start:").append(book.getNovelId()).toString();
        BookInfo createBookInfo = book.createBookInfo();
        ChapterExtraCallback chapterExtraCallback = new ChapterExtraCallback(this, callback);
        PiratedCatalogLoader pr = (PiratedCatalogLoader) viewController;
        // Id checks go through the wrapping callback: an empty bookId fails, and so does any id
        // for which parseLongSafely returns a negative value.
        if (createBookInfo == null || TextUtils.isEmpty(createBookInfo.bookId)) {
            NovelLog.logDebugWithTag("ReaderDataService", "loadPiratedChapterExtra: bookid is empty");
            chapterExtraCallback.onError(2, "bookid is empty");
            return;
        }
        long parseBookId = NovelUtility.parseLongSafely(createBookInfo.bookId);
        if (parseBookId < 0) {
            NovelLog.logDebugWithTag("ReaderDataService", "loadPiratedChapterExtra: bookid is invalid");
            chapterExtraCallback.onError(2, " bookid is invalid");
            return;
        }
        NovelLog.logDebugWithTag("ReaderDataService", Logger.buildMessage("loadPiratedChapterExtra:").append(createBookInfo.bookId).toString());
        // The task is given the parsed numeric id together with the BookInfo, so it does not parse
        // the id again.
        NovelShelfUtil.runOnThread(new LoadBookExtraTask(pr, true, createBookInfo, chapterExtraCallback, parseBookId), "loadPiratedChapterExtra", 2);
    }

    /**
     * The callback is used without a null check. direction selects how the chapter id is derived,
     * and str is optional JSON that may carry lastReadChapterId.
     */
    public void loadPiratedChapter(int chapterIndex, ResultCallbacks.Callback2<ChapterStyle> callback, int direction, String str) {
        if (book == null || readerModel == null) {
            callback.onError(2, "mBook or modelList is null");
            return;
        }
        ResultCallbacks viewController = ReaderManager.getInstance(null).viewController;
        if (viewController == null) {
            callback.onError(2, "no readerDataService");
            return;
        }
        ShiftModelList shiftModelList = (ShiftModelList) this.readerModel;
        ChapterList mainCatalog = shiftModelList.bookDirectory;
        if (mainCatalog == null) {
            callback.onError(2, "directory is null");
            return;
        }
        // Looks in the main catalog first. In website-read mode it falls back to the cached
        // directory, which buildChapterDirectory installs only in that mode.
        ChapterList.ChapterItem item = mainCatalog.getChapter(chapterIndex);
        if (item == null && book.getPiratedWebsiteReadExp()) {
            item = shiftModelList.cachedDirectory.getChapter(chapterIndex);
        }
        if (item == null) {
            callback.onError(2, "chapterInfo is null");
            return;
        }
        // The chapter is built from the catalog entry; the direction branches below adjust it only
        // when the activity's BookInfo is marked pirated, and any other direction value keeps it
        // as built.
        ChapterStyle toChapter = item.toChapter(chapterIndex);
        IxleTiaActivity activity = ReaderHelper.getIxleTiaActivity();
        if (activity != null && activity.getBookInfo() != null && activity.getBookInfo().pirated) {
            BookInfo info = activity.getBookInfo();
            // Direction 1 takes the id from the previous entry's dataPath (for index 5 it reads
            // entry 4). When the BookInfo has a bookKey, its chapterId and chapterName are also
            // moved to that entry.
            if (direction == 1) {
                ChapterList.ChapterItem previousChapter = ReaderHelper.getChapterAt(chapterIndex - 1);
                if (previousChapter != null) {
                    toChapter.chapterId = previousChapter.dataPath;
                    if (info != null && !TextUtils.isEmpty(info.bookKey)) {
                        info.chapterId = previousChapter.chapterId;
                        info.chapterName = previousChapter.chapterName;
                    }
                }
            } else if (direction == 2) {
                // Direction 2 mirrors direction 1 with the next entry, using its extraTag as the
                // id.
                ChapterList.ChapterItem nextChapter = ReaderHelper.getChapterAt(chapterIndex + 1);
                if (nextChapter != null) {
                    toChapter.chapterId = nextChapter.extraTag;
                    if (info != null && !TextUtils.isEmpty(info.bookKey)) {
                        info.chapterId = nextChapter.chapterId;
                        info.chapterName = nextChapter.chapterName;
                    }
                }
            } else if (direction == 0) {
                // The secondary catalog is dereferenced without a null check, so it has to exist
                // whenever direction is 0 for a pirated book.
                ChapterList.ChapterItem secondaryChapter = ReaderHelper.getSecondaryCatalog().getChapter(chapterIndex);
                // Double negation: the secondary id is used only when that entry exists and the
                // chapter has no id of its own yet.
                if (!(secondaryChapter == null || !TextUtils.isEmpty(toChapter.chapterId))) {
                    toChapter.chapterId = secondaryChapter.chapterId;
                }
                // A non-empty lastReadChapterId in str overrides every id chosen above. Malformed
                // JSON only prints a stack trace and keeps the current id.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject json = new JSONObject(str);
                        String lastReadChapterId = json.optString("lastReadChapterId", "");
                        if (!TextUtils.isEmpty(lastReadChapterId)) {
                            toChapter.chapterId = lastReadChapterId;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (direction == 4) {
                // Unlike direction 0, direction 4 replaces the whole chapter object, including
                // name and content, with the secondary entry's version when that entry has a
                // non-empty id.
                ChapterList.ChapterItem secondaryChapter = ReaderHelper.getSecondaryCatalog().getChapter(chapterIndex);
                if (secondaryChapter != null && !TextUtils.isEmpty(secondaryChapter.chapterId)) {
                    toChapter = secondaryChapter.toChapter(chapterIndex);
                }
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject json = new JSONObject(str);
                        String lastReadChapterId = json.optString("lastReadChapterId", "");
                        if (!TextUtils.isEmpty(lastReadChapterId)) {
                            toChapter.chapterId = lastReadChapterId;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (direction == 3) {
                // Direction 3 prefers the previous entry's dataPath and falls back to the next
                // entry's extraTag. If neither gives an id, it fails with code 2 before any load
                // starts.
                ChapterList.ChapterItem previousChapter = ReaderHelper.getChapterAt(chapterIndex - 1);
                if (previousChapter != null && !TextUtils.isEmpty(previousChapter.dataPath)) {
                    toChapter.chapterId = previousChapter.dataPath;
                } else {
                    ChapterList.ChapterItem nextChapter = ReaderHelper.getChapterAt(chapterIndex + 1);
                    if (nextChapter != null && !TextUtils.isEmpty(nextChapter.extraTag)) {
                        toChapter.chapterId = nextChapter.extraTag;
                    }
                }
                if (TextUtils.isEmpty(toChapter.chapterId)) {
                    callback.onError(2, "chapterInfo is null");
                    return;
                }
            }
        }
        Logger.buildMessage("loadPiratedChapter start:", chapterIndex);
        BookInfo createBookInfo = book.createBookInfo();
        // From here on, every outcome goes through this wrapper, which carries the index and
        // direction, and not through the raw callback.
        ChapterLoadCallback chapterLoadCallback = new ChapterLoadCallback(this, chapterIndex, callback, direction);
        PiratedCatalogLoader pr = (PiratedCatalogLoader) viewController;
        if (createBookInfo == null || TextUtils.isEmpty(createBookInfo.bookId)) {
            NovelLog.logDebugWithTag("ReaderDataService", "loadPiratedChapter: input params is invalid");
            chapterLoadCallback.onError(2, "input params is invalid");
            return;
        } else if (NovelUtility.parseLongSafely(createBookInfo.bookId) < 0) {
            NovelLog.logDebugWithTag("ReaderDataService", "loadPiratedChapter: bookid is invalid");
            chapterLoadCallback.onError(2, "bookid is invalid");
            return;
        } else {
            NovelLog.logDebugWithTag("ReaderDataService", Logger.buildMessage("loadPiratedChapter: bookId ").append(createBookInfo.bookId).append("-chapterId").append(toChapter.chapterId).append("-chapterIndex").append(toChapter.chapterIndex).append("forceUpdate: ").append(true).toString());
            // Order for pirated books: chapter cache by id, then content already present in the
            // entry, then a repository load. Other books check the repository's cache by id and
            // otherwise load on a background thread.
            if (createBookInfo.pirated) {
                ChapterStyle chapter = ChapterCacheManager.getInstance().getChapter(toChapter.chapterId);
                if (chapter != null) {
                    chapterLoadCallback.onResult(chapter);
                    return;
                }
                String chapterName = toChapter.chapterName;
                String content = toChapter.content;
                // Inline content is returned at once without a network load. The inner check then
                // only depends on the name, so trimming and newline handling happen only when a
                // name exists.
                if (!TextUtils.isEmpty(content)) {
                    if (!(TextUtils.isEmpty(chapterName) || TextUtils.isEmpty(content))) {
                        String trim = chapterName.trim();
                        String normalizeText = DataServiceCallbackImpl.normalizeNewlines(content);
                        // Normalized text that does not end in CRLF gets one appended, so every
                        // inline chapter ends with a line break.
                        if (!normalizeText.endsWith("\r\n")) {
                            normalizeText = Logger.joinParts(normalizeText, "\r\n");
                        }
                        chapterName = trim;
                        content = normalizeText;
                    }
                    toChapter.chapterName = chapterName;
                    toChapter.content = content;
                    // Inline chapters are stamped version "1" with normal status before the
                    // placeholder check below.
                    toChapter.version = "1";
                    toChapter.loadStatus = ChapterStyle.Status.STATUS_NORMAL;
                    // A chapter whose name is exactly "******" gets that same string as content
                    // and error code -3, and is still delivered through onResult.
                    if ("******".equals(chapterName)) {
                        toChapter.content = "******";
                        toChapter.errorCode = -3;
                    }
                    chapterLoadCallback.onResult(toChapter);
                    return;
                }
                // The chapter is recorded as the cache manager's current chapter before the
                // repository load starts.
                ChapterCacheManager.getInstance().currentChapter = toChapter;
                ReaderServiceHolder.repository.loadChapterContent(toChapter, chapterLoadCallback);
                return;
            }
            ChapterStyle cachedChapter = ReaderServiceHolder.repository.getChapterById(toChapter.chapterId);
            if (cachedChapter != null) {
                chapterLoadCallback.onResult(cachedChapter);
            } else {
                NovelShelfUtil.runOnThread(new LoadChapterTask(pr, true, toChapter, chapterLoadCallback, createBookInfo), "loadPiratedChapter", 0);
            }
        }
    }

    /**
     * Builds a ChapterList from the container items. In website-read mode each item goes into two
     * lists through addChapterEntry, with the flag false for the main list and true for the cached
     * one. Otherwise only items with a non-empty title are appended.
     */
    public final boolean buildChapterDirectory(Book book, BookSource source, ItemContainer itemContainer) {
        if (itemContainer == null) {
            return false;
        }
        ChapterList catalogList = new ChapterList(itemContainer.key, book.getDisplayName(), -1L, book.getReadType(), String.valueOf(itemContainer.count), itemContainer.enabled);
        ChapterList cachedCatalog = null;
        for (int index = 0; index < itemContainer.size(); index++) {
            BookItem item = itemContainer.getItem(index);
            if (item != null) {
                ShareData shareData = item.shareData;
                // The title is the share title when share data exists, and otherwise the item's
                // bookId.
                String title = shareData != null ? shareData.title : item.bookId;
                if (book.getPiratedWebsiteReadExp()) {
                    if (cachedCatalog == null) {
                        cachedCatalog = new ChapterList(itemContainer.key, book.getDisplayName(), -1L, book.getReadType(), String.valueOf(itemContainer.count), itemContainer.enabled);
                    }
                    catalogList.addChapterEntry(item, book.getReadType(), false);
                    cachedCatalog.addChapterEntry(item, book.getReadType(), true);
                } else if (!TextUtils.isEmpty(title)) {
                    catalogList.appendChapter(item, book.getReadType());
                }
            }
        }
        // Null items, and untitled items outside website-read mode, add nothing above, so this
        // size check rejects the build whenever the list ends up shorter than the container. The
        // return comes before any change to the source, so a rejected build leaves the reader
        // model as it was.
        if (itemContainer.size() != catalogList.items.size()) {
            return false;
        }
        // The source is reset only while the menu is visible.
        if (ReaderManager.getInstance(null).menuVisible) {
            ((ShiftModelList) source).reset();
        }
        catalogList.dirty = true;
        if (cachedCatalog != null) {
            cachedCatalog.dirty = true;
        }
        ShiftModelList shiftModelList = (ShiftModelList) source;
        // isSynced is cleared before the new directory is set. The cached directory is replaced
        // only in website-read mode.
        shiftModelList.isSynced = false;
        shiftModelList.setBookDirectory(catalogList);
        if (book.getPiratedWebsiteReadExp() && cachedCatalog != null) {
            shiftModelList.setCachedDirectory(cachedCatalog);
        }
        // A saved index at or past the end means reading resumes at the last chapter; for example
        // 10 items with index 10 or 12 sets gotoLast.
        if (itemContainer.size() <= book.getChapterIndex()) {
            book.setGotoLast(true);
        }
        // A negative index is resolved from the chapter id and the gotoLast flag against the newly
        // built catalog.
        if (book.getChapterIndex() < 0) {
            book.setChapterIndex(ChapterUtils.findChapterIndex(catalogList, this.book.getChapterId(), this.book.getGotoLast()));
        }
        return true;
    }

    /**
     * Merges the launcher's saved BookInfo into the book, then lets progressJson override it.
     * Nothing happens if the book, the launcher or the saved info is null.
     */
    public final void restoreReadProgress(Book book, ItemContainer itemContainer, String progressJson) {
        if (book != null) {
            AdCache adCacheManager = ReaderManager.getInstance(null).launcher;
            if (adCacheManager != null) {
                BookInfo loadBookInfo = adCacheManager.loadBookInfo(book.createBookInfo());
                if (loadBookInfo != null) {
                    Logger.buildMessage("tryToLoadReadProgress").append(loadBookInfo.describe().toString()).toString();
                    // Saved index and offset are applied only when both are valid and the book
                    // lacks an index or an offset; for example a book at index 3 with an empty
                    // offset takes saved index 7 and its offset.
                    if (loadBookInfo.chapterIndex >= 0 && !TextUtils.isEmpty(loadBookInfo.chapterOffset) && (book.getChapterIndex() < 0 || TextUtils.isEmpty(book.getChapterOffset()))) {
                        book.setChapterIndex(loadBookInfo.chapterIndex);
                        book.setChapterOffset(loadBookInfo.chapterOffset);
                    }
                    // gotoLast is always copied from the saved info. The old read position is
                    // copied only when its value is not -1 and its key is non-empty.
                    book.setGotoLast(loadBookInfo.gotoLast);
                    if (!(loadBookInfo.oldReadPosition == -1 || TextUtils.isEmpty(loadBookInfo.oldReadPositionKey))) {
                        book.setOldReadPosition(loadBookInfo.oldReadPosition, loadBookInfo.oldReadPositionKey);
                    }
                    if (!TextUtils.isEmpty(loadBookInfo.chapterId)) {
                        book.setChapterId(loadBookInfo.chapterId);
                    }
                    if (!TextUtils.isEmpty(progressJson)) {
                        try {
                            JSONObject json = new JSONObject(progressJson);
                            // lastReadChapterIndex defaults to 0 and the repeated emptiness check
                            // is always true, so parsed JSON without this key resets the index to
                            // 0.
                            int optInt = json.optInt("lastReadChapterIndex", 0);
                            if (!TextUtils.isEmpty(progressJson)) {
                                book.setChapterIndex(optInt);
                            }
                            String chapterProgress = json.optString("chapterProgress", "");
                            if (!TextUtils.isEmpty(chapterProgress)) {
                                book.setChapterOffset(chapterProgress);
                            }
                            String lastReadChapterId = json.optString("lastReadChapterId", "");
                            if (!TextUtils.isEmpty(lastReadChapterId)) {
                                book.setChapterId(lastReadChapterId);
                                // For a pirated book, the container item at that index gets the
                                // chapter id as coverUrl, title and source. Restoring before
                                // buildChapterDirectory therefore gives that item a non-empty
                                // title there.
                                if (loadBookInfo.pirated && itemContainer != null) {
                                    BookItem item = itemContainer.getItem(optInt);
                                    if (item != null) {
                                        item.coverUrl = lastReadChapterId;
                                        if (item.shareData != null) {
                                            item.shareData.title = lastReadChapterId;
                                            item.shareData.source = lastReadChapterId;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * The callback has to be non-null. Status -1 maps to -102 and -2 to -101. Status -3 is
     * processed in full but still ends with -106; other failures are -103 for empty fields, -104
     * for a failed write and -105 for a failed parse.
     */
    public final void processChapterResultData(Book book, int i, BookSource source, ChapterStyle chapterStyle, ResultCallbacks.Callback2 callback) {
        String contentHash;
        if (book == null || source == null || chapterStyle == null) {
            callback.onError(2, "processChapterResultData param is invalid");
            return;
        }
        int parseStatusCode = ChapterUtils.parseStatusCode(chapterStyle);
        if (parseStatusCode == -1) {
            callback.onError(-102, "book unshelve");
            return;
        } else if (parseStatusCode == -2) {
            callback.onError(-101, "chapter unshelve");
            return;
        } else {
            String id = chapterStyle.chapterId;
            String title = chapterStyle.chapterName;
            String text = chapterStyle.content;
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
                callback.onError(-103, "content|title|id is empty");
                return;
            }
            ShiftModelList shiftModelList = (ShiftModelList) source;
            ChapterList chapterList = shiftModelList.bookDirectory;
            // bookDirectory is used without a null check, so a directory has to be installed
            // before results are processed.
            ChapterList.ChapterItem chapterItem = chapterList.getChapter(i);
            if (chapterItem == null && book.getPiratedWebsiteReadExp()) {
                chapterItem = shiftModelList.cachedDirectory.getChapter(i);
            }
            // One timestamp names the temp file and is reused to build its path, to load it and to
            // delete it, so all three refer to the same file.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String content = chapterStyle.content;
            // Rules are regex replacements applied in order. A rule with an empty pattern or a
            // null replacement sets the text to null and stops the loop; for example
            // [["a","b"],["","x"]] ends in error -104.
            String[][] replaceRules = ChapterUtils.replaceRules;
            if (!TextUtils.isEmpty(content) && replaceRules != null) {
                for (String[] rule : replaceRules) {
                    String pattern = rule[0];
                    String replacement = rule[1];
                    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(pattern) && replacement != null) {
                        text = text.replaceAll(pattern, replacement);
                    } else {
                        text = null;
                    }
                    if (TextUtils.isEmpty(text)) {
                        break;
                    }
                }
            }
            // Stays -1 when title or text is empty, becomes -2 on an I/O failure and 0 on success;
            // any negative value gives -104.
            int writeResult = -1;
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
                String tempDir = Paths.TempFilesDirectoryOption().getValue();
                String tempFilePath = ChapterUtils.getTempFilePath(timestamp);
                File file = new File(tempDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(tempFilePath);
                OutputStreamWriter outputStreamWriter = null;
                try {
                    // The file holds the title, then three spaces and a newline, then the text,
                    // all in UTF-8; the parser below reads this layout.
                    outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file2), "UTF-8");
                    outputStreamWriter.write(title.toCharArray());
                    outputStreamWriter.write("   \n".toCharArray());
                    outputStreamWriter.write(text.toCharArray());
                    outputStreamWriter.flush();
                    writeResult = 0;
                } catch (IOException e) {
                    writeResult = -2;
                } finally {
                    if (outputStreamWriter != null) {
                        try {
                            // Close failures are ignored because the content was already flushed
                            // and writeResult already set.
                            outputStreamWriter.close();
                        } catch (IOException e2) {
                        }
                    }
                }
            }
            if (writeResult < 0) {
                callback.onError(-104, "write chapter content error");
                return;
            }
            ZLTextModel zLTextModel = null;
            BookSource.CatalogType readType = book.getReadType();
            String novelId = book.getNovelId();
            if (!TextUtils.isEmpty(id)) {
                try {
                    // MD5 of the id bytes in the platform default charset, written as hex through
                    // BigInteger. That drops leading zeros, so the hash can be shorter than 32
                    // characters.
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    byte[] bytes = id.getBytes();
                    messageDigest.update(bytes, 0, bytes.length);
                    contentHash = new BigInteger(1, messageDigest.digest()).toString(16);
                } catch (NoSuchAlgorithmException e3) {
                    contentHash = null;
                }
            } else {
                contentHash = null;
            }
            // The key is novelId_readType_index, plus _hash when one exists; for example novel
            // "42", read type 1 and index 5 give "42_1_5_<hash>".
            String modelKey = Logger.buildMessage(novelId, "_").append(ShiftModelList.readTypeToInt(readType)).append("_").append(i).toString();
            if (!TextUtils.isEmpty(contentHash)) {
                modelKey = Logger.joinParts(modelKey, "_", contentHash);
            }
            // The temp file is parsed as its own Book under the model key, and the finally block
            // deletes it whether or not parsing succeeds.
            Book chapterBook = new Book(ZLFile.createFileByPath(ChapterUtils.getTempFilePath(timestamp)), modelKey);
            try {
                zLTextModel = TextModelLoader.loadModel(chapterBook, true).getTextModel();
            } catch (Exception e4) {
                // A parse failure marks the range as failed; the model then stays null, which is
                // reported as -105 below.
                shiftModelList.addStyledRange(i, 1, BookSource.LoadState.FAILED_NETWORK_DATA_ERROR);
                String errorMessage = "parse chapter content error:" + e4.getMessage();
            } finally {
                ChapterUtils.deleteTempFile(timestamp);
            }
            if (zLTextModel == null) {
                callback.onError(-105, "parse chapter content to bookmodel error");
                return;
            }
            String extraJson = chapterStyle.extraJson;
            // The catalog entry's sourceUrl is copied into the chapter's extra JSON, and an empty
            // string is written when the key is absent. If either JSON fails to parse, the
            // original extraJson is kept.
            if (chapterItem != null && chapterItem.extraInfo != null) {
                try {
                    JSONObject itemExtra = new JSONObject(chapterItem.extraInfo);
                    JSONObject chapterExtra = new JSONObject(chapterStyle.extraJson);
                    chapterExtra.put("sourceUrl", itemExtra.optString("sourceUrl"));
                    extraJson = chapterExtra.toString();
                } catch (JSONException e5) {
                    e5.printStackTrace();
                }
            }
            // The catalog entry is updated in website-read mode and replaced otherwise, and only
            // when an entry was found.
            if (chapterItem != null) {
                if (book.getPiratedWebsiteReadExp()) {
                    chapterList.updateChapter(i, chapterStyle, title, extraJson, -1L, book.getReadType(), chapterItem.resolveState(), chapterStyle.version);
                } else {
                    chapterList.replaceChapter(i, chapterStyle, title, extraJson, -1L, book.getReadType(), chapterItem.resolveState(), chapterStyle.version);
                }
            }
            // The model is stored and the range marked READY before the callback, so even the -106
            // case leaves a loaded model behind.
            shiftModelList.addModel(i, 1, zLTextModel, book.getReadType(), modelKey, null);
            shiftModelList.addStyledRange(i, 1, BookSource.LoadState.READY);
            if (parseStatusCode == -3) {
                callback.onError(-106, "chapter unshelve");
            } else {
                callback.onResult(chapterStyle);
            }
        }
    }

    /**
     * Ignores a negative index or a null context, defaults an empty offset to encodeKey(0, 0, 0),
     * and acts only when the index lies inside the current directory.
     */
    public void updateChapterPosition(Context context, int chapterIndex, String chapterOffset) {
        int state = 0;
        if (chapterIndex >= 0 && context != null) {
            if (TextUtils.isEmpty(chapterOffset)) {
                chapterOffset = ShiftModelList.encodeKey(0, 0, 0);
            }
            BookSource source = getInstance().readerModel;
            if (source != null) {
                ShiftModelList shiftModelList = (ShiftModelList) source;
                ChapterList catalogList = shiftModelList.bookDirectory;
                if (catalogList != null && chapterIndex >= 0 && chapterIndex < catalogList.items.size()) {
                    float progress = shiftModelList.getProgress(chapterIndex, chapterOffset);
                    ChapterList.ChapterItem chapter = catalogList.getChapter(chapterIndex);
                    String chapterName = null;
                    if (chapter != null) {
                        chapterName = chapter.chapterName;
                        state = chapter.resolveState();
                    }
                    // The book is dereferenced without a check, so it has to be set whenever a
                    // directory exists.
                    BookInfo createBookInfo = book.createBookInfo();
                    createBookInfo.chapterIndex = chapterIndex;
                    createBookInfo.chapterOffset = chapterOffset;
                    createBookInfo.progress = progress;
                    createBookInfo.chapterName = chapterName;
                    // textLength receives the entry's resolveState value, or 0 when no entry
                    // exists at that index.
                    createBookInfo.textLength = state;
                    createBookInfo.chapterKey = BitmapUtil.formatChapterKey(progress, chapterIndex);
                    createBookInfo.chapterUrl = BitmapUtil.formatChapterId(createBookInfo.chapterIndex);
                    book.setChapterIndex(chapterIndex);
                    book.setChapterOffset(chapterOffset);
                    AdCache adCacheManager = ReaderManager.getInstance(context).launcher;
                    if (adCacheManager != null) {
                        adCacheManager.updateBookInfo(createBookInfo);
                    }
                    IxleTiaActivity activity = ReaderHelper.getIxleTiaActivity();
                    if (activity != null && activity.getBookInfo() != null && activity.getBookInfo().pirated) {
                        // For a pirated book the activity keeps the larger progress, so a saved
                        // 0.4 stays 0.4 when the new value is 0.3.
                        float max = Math.max(createBookInfo.progress, activity.getBookInfo().progress);
                        activity.getBookInfo().progress = max;
                    }
                    // The last key is built from read type, novel id, index and an MD5 of the
                    // chapter id, which becomes an MD5 of "" when no entry exists.
                    ReaderUtils.lastKey = CacheJob.buildCatalogKey(book.getReadType(), book.getNovelId(), chapterIndex, CacheJob.md5(chapter != null ? chapter.chapterId : ""));
                }
            }
        }
    }
}
