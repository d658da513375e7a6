package app.reader.litemenu.listeners;

import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

public class MenuScrollRunnable implements Runnable {
    public final NADefaultMenuView menuView;

    public MenuScrollRunnable(NADefaultMenuView view) {
        this.menuView = view;
    }

    @Override
    public void run() {
        int childCount = menuView.M.getChildCount();
        NADefaultMenuView view = menuView;
        // If k is in the first half of M's children, only a(view, 0) runs. For example, with 10
        // children this happens when k is below 5.
        if (view.k < childCount / 2) {
            NADefaultMenuView.a(view, 0);
            return;
        }
        view.Q0.size();
        if (!view.J0) {
            view.Q0.size();
            int currentIndex = menuView.k;
        }
    }
}
