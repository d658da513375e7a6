package app.core.novel.business.main.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Posted on the shelf's list when its view is built: once the list, its adapter and header are
 * laid out, binds the header to the cached welfare info.
 */
public class PostLayoutTask implements Runnable {
    public final NovelBookShelfTab tab;

    public PostLayoutTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.updateListHeaderLayout(false);
    }
}
