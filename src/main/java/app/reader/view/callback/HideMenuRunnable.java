/*
 * Runnable that hides the activity's menu view using the value held by the menu callback, skipping
 * the call when no menu view exists.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

public class HideMenuRunnable implements Runnable {

    public final IxleTiaActivity.MenuItemCallback holder;

    public HideMenuRunnable(IxleTiaActivity.MenuItemCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (null != holder.activity.menuView) {
            holder.activity.menuView.hideMenu(holder.value);
        }
    }
}
