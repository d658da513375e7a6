/*
 * Applies a menu selection to the reader. It resets the menu, lets the activity apply the item and
 * refresh its menu UI, then has the reader's adapter redraw theme, font and pages. Selecting
 * position 1 first dismisses and hides the speech menu, and its mask if there is one.
 */
package app.reader.view.callback;

import android.view.View;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;
import com.baidu.searchbox.reader.view.BMenuView;

/**
 * 菜单项选择回调处理
 */
public class MenuItemSelectListener implements BMenuView.MenuListener {
    public final IxleTiaActivity activity;
    public MenuItemSelectListener(IxleTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemSelected(int position) {
        if(position == 1) {
            if (activity.speechMenuView != null) {
                activity.speechMenuView.dismiss();
                activity.speechMenuView.setVisibility(View.GONE);
                if (activity.maskView != null) {
                    activity.maskView.setVisibility(View.GONE);
                }
            }
        }
        activity.menuView.reset();
        activity.onMenuItemApplied();
        activity.refreshMenuUi();
        IxleTiaView liteView = activity.readerView;
        // Without a reader view, only the activity-side refresh runs.
        if (null != liteView) {
            liteView.getIxleTiaRecAdapter().refreshTheme();
            liteView.getIxleTiaRecAdapter().refreshFont();
            liteView.getIxleTiaRecAdapter().refreshPages();
        }
    }
}
