/*
 * Runs to copy the menu view's alpha mode onto its action bar: theme mode 0 for Day and 1 for any
 * other mode.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuAlphaRunnable implements Runnable {
    public final MainMenuView view;

    @Override
    public void run() {
        if ( view.actionBar != null) {
            view.actionBar.setThemeMode(view.getAlphaMode() == BMenuView.ThemeMode.Day ? 0 : 1);
        }
    }

    public MainMenuAlphaRunnable(MainMenuView  menuView) {
        this.view = menuView;
    }
}
