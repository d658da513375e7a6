/*
 * Deferred action that selects a tab in a NovelTopTabFragment's tab host by the category's
 * ordinal, so the TabCategory order must match the host's tab order. It does nothing while the
 * host's tabHost is null.
 */
package novel.tab.fragment;

import app.novel.hometab.NovelTopTabFragment;

public class PagerTabSelectTask implements Runnable {

    public final NovelTopTabFragment tabHost;
    public final NovelTopTabFragment.TabCategory slot;

    public PagerTabSelectTask(NovelTopTabFragment fragment, NovelTopTabFragment.TabCategory category) {
        this.tabHost = fragment;
        slot = category;
    }

    @Override
    public void run() {
        if(this.tabHost.tabHost != null){
            this.tabHost.tabHost.selectTab(slot.ordinal());
        }
    }
}
