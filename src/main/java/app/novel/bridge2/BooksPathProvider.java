/*
 * Resolves the books directory from the app's external files folder and caches it in
 * NovelStore.booksPath. When that lookup throws, for example on a null directory, it returns the
 * previously cached value.
 */
package app.novel.bridge2;

import shell.common.kit.app.AppGlobals;

import org.geometerplus.fbreader.Paths;

/**
 * 业务逻辑类：为了获取内部可访问的书库目录
 */
public final class BooksPathProvider implements Paths.PathCallBack {

    @Override
    public String getBooksPath() {
        try {
            //内部可访问的书籍路径
            return (NovelStore.booksPath = AppGlobals.context.getExternalFilesDir("com.baidu.searchbox.novel").getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NovelStore.booksPath;
    }
}
