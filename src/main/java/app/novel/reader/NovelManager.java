/*
 * Keeps the book currently handed to the reader and routes each open request to ReaderManager,
 * calling NovelUtility.resetState() just before opening. getInstance() supplies one shared object,
 * whose public fields hold the current book info, the reader callback info and a chapter list made
 * on first use. The other methods are helpers: one asks the reader script for a file charset, and
 * two turn a PageThread of ReadProgress entries into shelf or book entry models.
 */
package app.novel.reader;

import common.common.sdk.launch.OnlineBookData;
import android.content.Context;
import android.text.TextUtils;

import app.reader.model.BookItem;
import app.reader.model.ItemContainer;
import app.promo.model.CatalogItem;
import app.promo.model.ContentPack;
import app.novel.core.reader.model.StoryBookInfo;
import reader.manager.ReaderBookInfo;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;
import novel.sdk.reader.PageThread;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the current reader book state and hands books over to the {@link ReaderManager}.
 */
public final class NovelManager {

    public PageThread chapterList; // 章节列表
    public StoryBookInfo readerInfo; // 阅读信息
    public BookInfo readerCallback; // 传给阅读器的书籍信息

    public static NovelManager instance;

    /**
     * @return NovelManager singleton
     */
    public static NovelManager getInstance() {
        // Creates the instance lazily while holding the class lock on every call, so concurrent
        // first calls all get the same object.
        synchronized (NovelManager.class) {
            if (instance == null) {
                synchronized (NovelManager.class) {
                    if (instance == null) {
                        instance = new NovelManager();
                    }
                }
            }
            return instance;
        }
    }

    @Deprecated
    public void setReaderInfo(Context context, StoryBookInfo info, boolean showCover) {
        // A null info leaves the stored fields and the reader untouched.
        if (info == null) {
            return;
        }
        readerInfo = info;
        // The numeric id becomes a string key, e.g. id 123 gives "123".
        readerCallback = new ReaderBookInfo(String.valueOf(info.id),
                info.bookName,
                info.mode,
                info.type,
                info.readerExtra());
        NovelUtility.resetState();
        ReaderManager.getInstance(context).openBookInReader(context, (ReaderBookInfo) readerCallback, showCover);
    }

    /**
     * Unlike setCallback, this opens through ReaderManager.openBook and does not store cbInfo in
     * readerCallback.
     */
    public void openReader(Context context, BookInfo cbInfo, boolean showCover) {
        NovelUtility.resetState();
        ReaderManager.getInstance(context).openBook(cbInfo, showCover);
    }

    public void setCallback(Context context, BookInfo cbInfo, boolean param) {
        this.readerCallback = cbInfo;
        NovelUtility.resetState();
        ReaderManager.getInstance(context).openBookInReader(context, cbInfo, param);
    }

    /** Opens an online book the shelf built from its stored data, as setCallback opens any book. */
    public void openOnlineBook(Context context, OnlineBookData data, boolean param) {
        // The OnlineBookData is passed on as the BookInfo, so it also becomes readerCallback.
        setCallback(context, data, param);
    }


    /**
     * @return the chapter list, created on first use
     */
    public PageThread getChapterList() {
        if (chapterList == null) {
            chapterList = new PageThread();
        }
        return chapterList;
    }

    /**
     * 探测文件编码
     */
    public String detectCharset(Context context, String filePath) {
        ReaderManager manager = ReaderManager.getInstance(context);
        // The script result is cast to String; a null or empty answer falls back to GB18030 below.
        String charset = (String) manager.invokeScript("detectFileCharset", new Object[]{filePath});
        if (TextUtils.isEmpty(charset)) {
            charset = "GB18030";
        }
        // UTF-32LE is replaced too, so callers get GB18030 for both an empty result and
        // "UTF-32LE", while e.g. "UTF-8" passes through unchanged.
        if (charset.equals("UTF-32LE")) {
            charset = "GB18030";
        }
        return charset;
    }

    public ContentPack buildShelfEntry(String shelfId, PageThread chapters) {
        ContentPack entry = null;
        // A null chapter list yields null rather than an empty pack.
        if (chapters != null) {
            entry = new ContentPack();
            entry.setPackageName(shelfId);
            List<CatalogItem> items = new LinkedList<>();
            int count = chapters.size();
            for (int i = 0; i < count; i++) {
                ReadProgress raw = chapters.get(i);
                // Null entries are skipped, so for 5 chapters with one null the pack holds 4
                // items, in the same order.
                if (raw != null) {
                    CatalogItem item = new CatalogItem();
                    item.setTitle(raw.title);
                    item.setText(raw.text);
                    // The entry's base and current positions become the item's content start and
                    // end offsets.
                    item.setContentOffsetStart(raw.base);
                    item.setContentOffsetEnd(raw.current);
                    items.add(item);
                }
            }
            entry.setItems(items);
        }
        return entry;
    }

    public ItemContainer buildBookEntry(String bookId, PageThread chapters) {
        ItemContainer element = null;
        if (chapters != null) {
            element = new ItemContainer(bookId, true, "");
            int count = chapters.size();
            for (int i = 0; i < count; i++) {
                ReadProgress raw = chapters.get(i);
                if (raw != null) {
                    // Only title and text are carried over; the offsets are not used here.
                    BookItem item = new BookItem(raw.title, raw.text, "");
                    element.addItem(item);
                }
            }
        }
        return element;
    }
}
