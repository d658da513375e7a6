/*
 * Tracks menu animation state on the menu view: start marks it OnAnimation and hides its content,
 * end marks it OnHide.
 */
package app.reader.litemenu.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.ixletia.view.litemenu.NABaseMenuView;

/**
 * Menu animation state listener.
 */
public class MenuAnimationStateListener implements Animation.AnimationListener {

    public final NABaseMenuView menuView;

    public MenuAnimationStateListener(NABaseMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menuView.state = NABaseMenuView.MenuState.OnAnimation;
        menuView.contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuView.state = NABaseMenuView.MenuState.OnHide;
        NABaseMenuView.MenuCallback callback = menuView.callback;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Canceling on the first repeat keeps a repeating animation from playing more than once.
        animation.cancel();
    }
}
