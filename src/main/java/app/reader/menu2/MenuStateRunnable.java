/*
 * A Runnable that asks the DanmuGuide singleton to hide all of its guides.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.reader.clipboard.DanmuGuide;

public class MenuStateRunnable implements Runnable {

    public MenuStateRunnable(MainMenuView menuView) {
    }

    @Override
    public void run() {
        DanmuGuide.getInstance().hideAllGuides();
    }
}
