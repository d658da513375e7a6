/*
 * Orders shelf books by readTime descending, most recently read first. Both arguments are cast to
 * NovelBookShelfItem, so any other type throws ClassCastException.
 */
package app.novel.discovery.ui;

import java.util.Comparator;

import app.novel.discovery.ui.shelf.ShelfItem;

/* 通过书架阅读时间排序 */
public class ReadTimeComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {

        ShelfItem one = ((NovelBookShelfItem) object1);
        ShelfItem two = ((NovelBookShelfItem) object2);
        if (one.readTime > two.readTime) {
            return -1;
        } else if (one.readTime < two.readTime) {
            return 1;
        } else {
            return 0;
        }
    }
}
