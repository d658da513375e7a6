package app.reader.litemenu.listeners;

import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

public class MenuScrollRunnable implements Runnable {
    public final NADefaultMenuView menuView;

    public MenuScrollRunnable(NADefaultMenuView view) {
        this.menuView = view;
    }

    @Override
    public void run() {
        int childCount = menuView.itemContainer.getChildCount();
        NADefaultMenuView view = menuView;
        // If selectedIndex is in the first half of itemContainer's children, only scrollToItem(view, 0) runs. For example, with 10
        // children this happens when selectedIndex is below 5.
        if (view.selectedIndex < childCount / 2) {
            NADefaultMenuView.scrollToItem(view, 0);
            return;
        }
        int currentIndex = view.selectedIndex;
        if (!view.ascending) {
            currentIndex = view.items.size() - 1 - menuView.selectedIndex;
        }
        NADefaultMenuView.scrollToItem(view, currentIndex);
    }
}
