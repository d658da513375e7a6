package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

import reader.ui.action.MenuCloseListener;

public class BMenuHideListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public BMenuHideListener(BMenuView bMenuView) {
        this.menuView = bMenuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // State t stays Animation until the hide finishes and becomes Hide in onAnimationEnd.
        this.menuView.t = BMenuView.j.Animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.menuView.t = BMenuView.j.Hide;
        this.menuView.c_4.setVisibility(View.GONE);
        // Both callbacks are skipped while b is non-null; c_4 is still hidden and its animation
        // cleared.
        if (this.menuView.q != null && this.menuView.b == null) {
            ((MenuCloseListener) this.menuView.q).owner.onMenuFooterClosed();
        }
        if (this.menuView.r != null && this.menuView.b == null) {
            ((BMenuAttachListener) this.menuView.r).onMenuHidden();
        }
        this.menuView.c_4.clearAnimation();
        BMenuView.b(this.menuView, false);
    }
}
