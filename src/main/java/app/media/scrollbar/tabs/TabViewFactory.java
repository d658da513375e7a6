package app.media.scrollbar.tabs;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of each tab a tab host shows.
 */
public abstract class TabViewFactory {
    public abstract View createTabView(Context context, TabInfo tabInfo);
}
