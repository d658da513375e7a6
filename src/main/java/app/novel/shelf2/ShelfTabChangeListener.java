package app.novel.shelf2;

import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity$TabSelectHandler;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import novel.tab.fragment.NovelTabManager;

/**
 * A listener for changes in the shelf tabs.
 * Implements OnTabChangeListener to respond to tab changes.
 */
public class ShelfTabChangeListener implements TabHost.OnTabChangeListener {

    private final ShelfTabController tabController;
    private final HomeFragmentTabHost tabHost;

    /**
     * Constructor for the ShelfTabChangeListener.
     * @param tabController The controller owning the tabs.
     * @param tabHost The tab host managing the tabs.
     */
    public ShelfTabChangeListener(ShelfTabController tabController, HomeFragmentTabHost tabHost) {
        this.tabController = tabController;
        this.tabHost = tabHost;
    }

    /**
     * Called when the selected tab changes.
     * @param tabId The ID of the newly selected tab.
     */
    @Override
    public void onTabChanged(String tabId) {
        NovelShelfTabItemView itemView;
        // Iterate through the tabs in the tab host.
        int tabCount = this.tabHost.getTabWidget().getTabCount();
        // One pass checks the new tab and unchecks the old one. currentTabId still holds the old
        // id until the loop ends.
        for (int tabIndex = 0; tabIndex < tabCount; tabIndex++) {
            View view = this.tabHost.getTabWidget().getChildTabViewAt(tabIndex);
            if (view instanceof NovelShelfTabItemView) {
                // Each tab view must carry its tab id as a String tag, or this cast throws.
                String iTag = (String) view.getTag();
                // tabId must be non-null. A null tag simply fails the match.
                if (tabId.equals(iTag)) {

                    itemView = (NovelShelfTabItemView) view;

                    // Set tab as checked.
                    itemView.setChecked(true);

                    // Apply text color state.
                    itemView.applyTextColorState(true);

                    // Update the current fragment index.
                    NovelTabManager.getInstance().currentIndex = tabIndex;

                    // Notify the tabSelectListener if it exists.
                    ShelfTabController.ShelfTabSelectListener tabSelectListener = this.tabController.tabSelectListener;
                    if (tabSelectListener != null) {
                        ((NovelHomeActivity$TabSelectHandler) tabSelectListener).onTabSelected(iTag);
                    }
                }

                // Uncheck the previously selected tab.
                String currentTabId = this.tabController.currentTabId;
                // If the current tab is selected again, this branch is skipped, so the tab stays
                // checked.
                if (currentTabId.equals(iTag) && !currentTabId.equals(tabId)) {
                    itemView = (NovelShelfTabItemView) view;

                    // Set tab as unchecked.
                    itemView.setChecked(false);

                    // Apply text color state.
                    itemView.applyTextColorState(false);
                }
            }
        }
        // Update the current tab ID in the controller.
        this.tabController.currentTabId = tabId;
    }
}
