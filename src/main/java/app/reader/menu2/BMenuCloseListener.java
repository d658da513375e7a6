package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

import reader.ui.action.MenuCloseListener;

/**
 * State footerState stays Animation until the hide finishes and becomes Hide in onAnimationEnd.
 */
public class BMenuCloseListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.menuView.footerState = BMenuView.j.Animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.menuView.footerState = BMenuView.j.Hide;
        View menu = this.menuView.footerView;
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
        // Unlike BMenuHideListener, these callbacks fire whether or not footerView is null.
        if (this.menuView.menuClickListener != null) {
            ((MenuCloseListener) this.menuView.menuClickListener).owner.onMenuFooterClosed();
        }
        if (this.menuView.hideListener != null) {
            ((BMenuAttachListener) this.menuView.hideListener).onMenuHidden();
        }
        if (this.menuView.footerView != null) {
            this.menuView.footerView.clearAnimation();
        }
        // BMenuView.setFooterAnimating runs last, after footerView is hidden and the callbacks are done.
        BMenuView.setFooterAnimating(this.menuView, false);
    }

    public BMenuCloseListener(BMenuView bMenuView) {
        this.menuView = bMenuView;
    }
}
