/*
 * Deferred action that selects a tab in a BaseNovelTabFragment's mTabHost by the category's
 * ordinal. The BaseTabCategory declaration order must therefore match the host's tab order, and
 * nothing happens while mTabHost is null.
 */
package novel.tab.fragment;

import app.novel.hometab.BaseNovelTabFragment;

public class TabHostSelectTask implements Runnable {

    public final BaseNovelTabFragment tabSwitcher;
    public final BaseNovelTabFragment.BaseTabCategory position;

    public TabHostSelectTask(BaseNovelTabFragment fragment, BaseNovelTabFragment.BaseTabCategory category) {
        this.tabSwitcher = fragment;
        position = category;
    }

    @Override
    public void run() {
        if(tabSwitcher.mTabHost != null){
            tabSwitcher.mTabHost.selectTab(position.ordinal());
        }
    }
}
