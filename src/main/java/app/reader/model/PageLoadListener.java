/*
 * Callbacks for page loading. Each takes a long id and, apart from setCurrentGid, the BookInfo it
 * concerns. The catalog, directory, resource and chapter calls also carry an ItemContainer, and
 * the last two also carry a ChapterStyle.
 */
package app.reader.model;

import reader.manager.BookInfo;
import reader.manager.ChapterStyle;

/**
 * 阅读器页面加载回调接口。
 */
public interface PageLoadListener {

    void onReadOver(long id, BookInfo book);

    void onLoadOrganizedCatalog(long id, BookInfo book, ItemContainer container);

    void setCurrentGid(long id);

    void onFilePathLoaded(long id, BookInfo book);

    void onDirectoryRequested(long id, BookInfo book, ItemContainer container);

    void onResourceListRequested(long id, BookInfo book, ItemContainer container, ChapterStyle style);

    void onChapterRequested(long id, BookInfo book, ItemContainer container, ChapterStyle style, boolean flag);
}
