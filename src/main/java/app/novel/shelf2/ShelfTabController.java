package app.novel.shelf2;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.media.scrollbar.tabs.BaseTabController;
import app.media.scrollbar.tabs.TabInfo;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.example.novelaarmerge.R;

import java.util.List;

import novel.ad.util.NovelAdUtils;

/**
 * A specialized controller for a tab set within a bookshelf ui.
 * Extends a generic tab controller, providing specific behavior for shelf management.
 */
public class ShelfTabController extends BaseTabController {
    /**
     * ShelfTabChangeListener calls equals on this field, so it must be non-null before any tab
     * change.
     */
    public String currentTabId;
    /**
     * Optional. When set, ShelfTabChangeListener casts it to NovelHomeActivity$TabSelectHandler,
     * so it must be of that type.
     */
    public ShelfTabSelectListener tabSelectListener;

    @SuppressLint({"PrivateResource"})
    /**
     * Refreshes the tabs by updating icons and applying tab info to each shelf tab item.
     */
    public void refreshTabs() {
        HomeFragmentTabHost h = this.tabHost;
        h.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC19));

        int iTabsCount = h.getTabWidget().getTabCount();
        for (int iTabIdx = 0; iTabIdx < iTabsCount; iTabIdx++) {

            View iView = h.getTabWidget().getChildTabViewAt(iTabIdx);
            // Tab views of any other type are left untouched. Each shelf tab redraws from the tab
            // info it already holds.
            if (iView instanceof NovelShelfTabItemView) {
                NovelShelfTabItemView itemView = (NovelShelfTabItemView)iView;

                // Update the tab from its own tab info.
                itemView.updateIcons(itemView.getHomeTabInfo());
                itemView.applyTabInfo(itemView.getHomeTabInfo());
            }
        }

    }

    @SuppressLint({"PrivateResource"})
    /**
     * Configures the HomeFragmentTabHost with a listener that handles
     * shelf-specific tab changes.
     *
     * @return the configured tab host.
     */
    public HomeFragmentTabHost getTabHost() {
        HomeFragmentTabHost h = this.tabHost;
        h.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC19));
        // A fresh listener is attached on every call, replacing the previous one. It shares this
        // controller, so the selected-tab state stays in one place.
        h.setOnTabChangedListener(new ShelfTabChangeListener(this, h));
        return h;
    }


    /**
     * Constructs a controller with an initial tabID.
     *
     * @param loopInit The initial tab ID.
     */
    public ShelfTabController(String loopInit) {
        // This id becomes the first selected tab in buildTabHost, so it should match one of the
        // TabInfo ids.
        this.currentTabId = loopInit;
    }
    /**
     * Creates and configures a HomeFragmentTabHost using a specific factory.
     *
     * @param activity The FragmentActivity hosting the fragments.
     * @param tabInfoList List of TabInfo elements for this tab host.
     * @return The built HomeFragmentTabHost.
     */
    public HomeFragmentTabHost buildTabHost(FragmentActivity activity, List<TabInfo> tabInfoList) {
        // The factory makes every tab a NovelShelfTabItemView, which both refreshTabs and
        // ShelfTabChangeListener rely on.
        return super.buildTabHost(activity, tabInfoList, new ShelfTabViewFactory(this), this.currentTabId);
    }

    /**
     * Listener for tab shelf selection.
     */
    public interface ShelfTabSelectListener {
    }



}
