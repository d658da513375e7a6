/*
 * Drives a menu's show animation: resets the menu view when the animation starts and marks the
 * menu state as OnShow when it ends, ignoring repeats.
 */
package app.reader.litemenu.listeners;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.ixletia.view.litemenu.NABaseMenuView;

public class MenuShowAnimationListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;

    public MenuShowAnimationListener(NABaseMenuView view) {
        this.menuView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Reset runs as the animation starts, before the menu is seen in its new state.
        this.menuView.reset();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The state becomes OnShow only once the animation has ended.
        this.menuView.state = NABaseMenuView.MenuState.OnShow;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
