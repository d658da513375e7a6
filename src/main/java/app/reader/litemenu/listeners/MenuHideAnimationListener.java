/*
 * Drives menu cleanup around the hide animation: the menu is reset when it starts, and at the end
 * it is marked OnHide, its content hidden and onHidden called before a second reset.
 */
package app.reader.litemenu.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.ixletia.view.litemenu.NABaseMenuView;

/**
 * Restores menu state after the hide animation.
 */
public class MenuHideAnimationListener implements Animation.AnimationListener {

    public final NABaseMenuView menuView;

    public MenuHideAnimationListener(NABaseMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menuView.reset();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuView.state = NABaseMenuView.MenuState.OnHide;
        menuView.contentView.setVisibility(View.INVISIBLE);
        menuView.onHidden();
        menuView.reset();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // A repeat cancels the animation instead of playing it again.
        animation.cancel();
    }
}
