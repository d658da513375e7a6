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
        // State headerState stays Animation until the hide finishes and becomes Hide in onAnimationEnd.
        this.menuView.headerState = BMenuView.j.Animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.menuView.headerState = BMenuView.j.Hide;
        this.menuView.headerView.setVisibility(View.GONE);
        // Both callbacks are skipped while footerView is non-null; headerView is still hidden and its animation
        // cleared.
        if (this.menuView.menuClickListener != null && this.menuView.footerView == null) {
            ((MenuCloseListener) this.menuView.menuClickListener).owner.onMenuFooterClosed();
        }
        if (this.menuView.hideListener != null && this.menuView.footerView == null) {
            ((BMenuAttachListener) this.menuView.hideListener).onMenuHidden();
        }
        this.menuView.headerView.clearAnimation();
        BMenuView.setHeaderAnimating(this.menuView, false);
    }
}
