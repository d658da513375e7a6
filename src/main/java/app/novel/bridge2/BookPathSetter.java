/*
 * Stores an outside-supplied path in NovelStore.booksPath, which BooksPathProvider returns when
 * its own lookup fails.
 */
package app.novel.bridge2;

import app.novel.core.BaseBrowserInterface;

/**
 * 业务逻辑类：外部设置可访问的书籍路径
 */
public final class BookPathSetter implements BaseBrowserInterface {

    public void setBooksPath(String path) {
        NovelStore.booksPath = path;
    }
}
