/*
 * Runnable that marks the given speech control menu as not showing, through the view's static
 * setShowing, when it runs.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

public class HideSpeechMenuRunnable implements Runnable {
    public final SpeechControlMenuView menuView;

    public HideSpeechMenuRunnable(SpeechControlMenuView speechControlMenuView) {
        this.menuView = speechControlMenuView;
    }

    @Override
    public void run() {
        SpeechControlMenuView.setShowing(this.menuView, false);
    }
}
