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
        // c_4 is made visible at start so the show animation can be seen; state t becomes Show at
        // the end.
        this.menuView.t = BMenuView.j.Animation;
        this.menuView.c_4.setVisibility(View.VISIBLE);
    }

    public BMenuShowListener(BMenuView bMenuView) {
        this.menuView = bMenuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.menuView.t = BMenuView.j.Show;
        this.menuView.c_4.clearAnimation();
        BMenuView.b(this.menuView, false);
        // onMenuShown fires only after state t is Show and the animation is cleared.
        if (this.menuView.q != null) {
            ((MenuCloseListener) this.menuView.q).onMenuShown();
        }
    }
}
