package app.media.scrollbar.tabs;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import java.util.List;

/**
 * Builds a tab host from its tabs: one tab a TabInfo, its view made by the factory and tagged with
 * the tab's id, the tab of currentTabId selected first.
 */
public class BaseTabController {
    public HomeFragmentTabHost tabHost;

    public HomeFragmentTabHost buildTabHost(FragmentActivity activity, List<TabInfo> tabInfoList,
                                            TabViewFactory factory, String currentTabId) {
        tabHost = new HomeFragmentTabHost(activity);
        tabHost.setup(activity, activity.getSupportFragmentManager());
        for (TabInfo info : tabInfoList) {
            View view = factory.createTabView(activity, info);
            view.setTag(info.id);
            tabHost.addTab(tabHost.newTabSpec(info.id).setIndicator(view), info.fragmentClass, null);
        }
        if (currentTabId != null) {
            tabHost.setCurrentTabByTag(currentTabId);
        }
        return tabHost;
    }
}
