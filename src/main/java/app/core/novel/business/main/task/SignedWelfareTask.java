package app.core.novel.business.main.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import novel.tab.fragment.NovelTabManager;

/**
 * Run on the main thread after a welfare refresh of a user who has signed in already: the shelf
 * tab's list header is bound again to the welfare just cached, so it shows the signed state.
 */
public class SignedWelfareTask implements Runnable {
    public final Object owner;

    public SignedWelfareTask(Object owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NovelBookShelfTab tab = NovelTabManager.getInstance().findBookShelfTab();
        if (tab != null) {
            tab.updateListHeaderLayout(true);
        }
    }
}
