package app.core.novel.business.main.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.List;

import app.novel.discovery.ui.NovelBookShelfItem;

/**
 * Puts the books read from the database into the shelf's list (on the main thread).
 */
public class ShelfListLoadTask implements Runnable {
    public final NovelBookShelfTab tab;
    public final List<NovelBookShelfItem> items;

    public ShelfListLoadTask(NovelBookShelfTab tab, List<NovelBookShelfItem> items) {
        this.tab = tab;
        this.items = items;
    }

    @Override
    public void run() {
        if (tab.shelfAdapter == null) {
            return;
        }
        tab.shelfAdapter.setItems(items);
        tab.shelfAdapter.refreshAll(true);
        tab.updateEmptyState();
    }
}
