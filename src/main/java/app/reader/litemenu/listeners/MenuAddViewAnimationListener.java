package app.reader.litemenu.listeners;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

public class MenuAddViewAnimationListener implements Animation.AnimationListener {
    public final NADefaultMenuView menuView;

    public MenuAddViewAnimationListener(NADefaultMenuView view) {
        this.menuView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NADefaultMenuView view = this.menuView;
        // Puts headerView first among panel's children. headerView must have no parent at this point, or addView
        // throws.
        view.panel.addView(view.headerView, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
