package app.core.novel.business.main.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Posted a second after the shelf is shown (or comes back): asks the server for the shelf's updates.
 */
public class DelayedRefreshTask implements Runnable {
    public final NovelBookShelfTab tab;

    public DelayedRefreshTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.refreshBookShelf();
    }
}
