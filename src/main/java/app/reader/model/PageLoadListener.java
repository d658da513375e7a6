package app.reader.model;

import reader.manager.BookInfo;
import reader.manager.ChapterStyle;

/**
 * 阅读器页面加载回调接口。
 */
public interface PageLoadListener {

    void preloadPage(long id, BookInfo book);

    void preloadPage(long id, BookInfo book, ItemContainer container);

    /**
     * These overloads differ only in how much context comes with the page id. Implementers must
     * handle every one of them.
     */
    void loadPage(long id);

    void loadPage(long id, BookInfo book);

    void loadPage(long id, BookInfo book, ItemContainer container);

    void loadPage(long id, BookInfo book, ItemContainer container, ChapterStyle style);

    void loadPage(long id, BookInfo book, ItemContainer container, ChapterStyle style, boolean flag);
}
