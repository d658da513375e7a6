package novel.sdk.lib.discovery.ui.dispatch;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the novel home's tab pages one by one: the tab a pager shows first is dispatched at once,
 * the others a little later. tabs holds the web tabs whose page has finished loading, so a tab in
 * it is not loaded again.
 */
public class NovelTabDispatcher {
    public static NovelTabDispatcher instance;

    public final List<NovelTab> tabs = new ArrayList<>();
    public NovelTab currentTab;

    public static synchronized NovelTabDispatcher getInstance() {
        if (instance == null) {
            instance = new NovelTabDispatcher();
        }
        return instance;
    }

    /** Starts loading tab's page unless it has already loaded. */
    public void dispatchTab(NovelTab tab) {
        if (tab == null) {
            return;
        }
        currentTab = tab;
        if (tab instanceof NovelWebTab && !tabs.contains(tab)) {
            ((NovelWebTab) tab).refresh();
        }
    }

    public void addTab(NovelTab tab) {
        if (tab != null && !tabs.contains(tab)) {
            tabs.add(tab);
        }
    }

    public void removeTab(NovelTab tab) {
        tabs.remove(tab);
    }
}
