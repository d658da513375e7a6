/*
 * Deferred hand-off of one tab to NovelTabDispatcher, which NovelTabPagerAdapter posts for every
 * page other than the current one. The index is looked up in owner.tabs only when the task runs,
 * so it must still be within the list at that time.
 */
package novel.tab.fragment;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.novel.hometab.NovelTopTabFragment;

import novel.sdk.lib.discovery.ui.dispatch.NovelTabDispatcher;

public class TabPreloadTask implements Runnable {
    public final NovelTopTabFragment owner;
    public final int index;

    public TabPreloadTask(NovelTopTabFragment fragment, int index) {
        this.owner = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        NovelTab tab = owner.tabs.get(index);
        NovelTabDispatcher.getInstance().dispatchTab(tab);
    }
}
