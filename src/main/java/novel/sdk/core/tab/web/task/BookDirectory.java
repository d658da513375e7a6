package novel.sdk.core.tab.web.task;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/**
 * Follows the scrolling of a web tab's page: pulling down to refresh is on only while the page is
 * at its top.
 */
public class BookDirectory implements View.OnScrollChangeListener {
    public final NovelCommonWebTab tab;

    public BookDirectory(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (tab.pullRefreshView != null) {
            tab.pullRefreshView.setPullRefreshEnabled(scrollY <= 0);
        }
    }
}
