package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

import reader.ui.action.MenuCloseListener;

/**
 * State u stays Animation until the hide finishes and becomes Hide in onAnimationEnd.
 */
public class BMenuCloseListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.menuView.u = BMenuView.j.Animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.menuView.u = BMenuView.j.Hide;
        View menu = this.menuView.b;
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
        // Unlike BMenuHideListener, these callbacks fire whether or not b is null.
        if (this.menuView.q != null) {
            ((MenuCloseListener) this.menuView.q).owner.onMenuFooterClosed();
        }
        if (this.menuView.r != null) {
            ((BMenuAttachListener) this.menuView.r).onMenuHidden();
        }
        if (this.menuView.b != null) {
            this.menuView.b.clearAnimation();
        }
        // BMenuView.a runs last, after b is hidden and the callbacks are done.
        BMenuView.a(this.menuView, false);
    }

    public BMenuCloseListener(BMenuView bMenuView) {
        this.menuView = bMenuView;
    }
}
