package novel.sdk.core.tab.web.task;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/** Ends a web tab's pull refresh (with its tip) once the page's reload has had its time. */
public class RefreshWebPageTask implements Runnable {
    public final NovelCommonWebTab tab;

    public RefreshWebPageTask(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelCommonWebTab.setRefreshTipOf(tab, true);
    }
}
