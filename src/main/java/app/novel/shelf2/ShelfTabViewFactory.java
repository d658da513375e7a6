package app.novel.shelf2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;

import app.media.scrollbar.tabs.TabInfo;
import app.media.scrollbar.tabs.TabViewFactory;

/**
 * A view factory for creating custom tab views within the shelf.
 */
public class ShelfTabViewFactory extends TabViewFactory {

    public ShelfTabViewFactory(ShelfTabController tabController) {
    }

    /**
     * Creates a NovelShelfTabItemView for the given TabInfo.
     * @param context The context to use for creating the view.
     * @param tabInfo The TabInfo associated with the tab item.
     * @return The created NovelShelfTabItemView.
     */
    @Override
    public View createTabView(Context context, TabInfo tabInfo) {
        // Width 0 with weight 1 and height -1 (MATCH_PARENT) splits the row equally. For example,
        // three tabs take a third each.
        NovelShelfTabItemView itemView = new NovelShelfTabItemView(context);

        // Set the TabInfo for the created view.
        itemView.setTabInfo(tabInfo);

        // Set layout parameters to maintain weight and expand to fill available space.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        return itemView;
    }
}
