/*
 * Runs cleanup when the menu becomes hidden. The speech menu, if present, is dismissed and hidden,
 * then the menu is reset, the activity is told the menu closed, and it refreshes its menu UI.
 * Becoming visible does nothing.
 */
package app.reader.view.callback;

import android.view.View;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.view.BMenuView;

public class MenuToggleListener implements BMenuView.VisibilityListener {
    public final IxleTiaActivity activity;

    public MenuToggleListener(IxleTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (!isVisible) {
            if (activity.speechMenuView != null) {
                activity.speechMenuView.dismiss();
                activity.speechMenuView.setVisibility(View.GONE);
            }
            activity.menuView.reset();
            activity.onMenuClosed();
            activity.refreshMenuUi();
        }
    }
}
