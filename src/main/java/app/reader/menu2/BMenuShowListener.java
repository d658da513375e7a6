package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

import reader.ui.action.MenuCloseListener;

public class BMenuShowListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // headerView is made visible at start so the show animation can be seen; state headerState becomes Show at
        // the end.
        this.menuView.headerState = BMenuView.j.Animation;
        this.menuView.headerView.setVisibility(View.VISIBLE);
    }

    public BMenuShowListener(BMenuView bMenuView) {
        this.menuView = bMenuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.menuView.headerState = BMenuView.j.Show;
        this.menuView.headerView.clearAnimation();
        BMenuView.setHeaderAnimating(this.menuView, false);
        // onMenuShown fires only after state headerState is Show and the animation is cleared.
        if (this.menuView.menuClickListener != null) {
            ((MenuCloseListener) this.menuView.menuClickListener).onMenuShown();
        }
    }
}
