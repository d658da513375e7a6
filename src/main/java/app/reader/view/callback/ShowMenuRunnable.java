/*
 * Runnable that shows the activity's menu view using the value held by the menu callback, doing
 * nothing when the menu view does not exist.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

public class ShowMenuRunnable implements Runnable {

    public final IxleTiaActivity.MenuItemCallback holder;

    public ShowMenuRunnable(IxleTiaActivity.MenuItemCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.activity.menuView != null) {
            holder.activity.menuView.showMenu(holder.value);
        }
    }
}
