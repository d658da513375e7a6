package app.reader.litemenu.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.ixletia.view.litemenu.NABaseMenuView;

public class MenuShowAnimationStateListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;

    public MenuShowAnimationStateListener(NABaseMenuView view) {
        this.menuView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The content view b is made visible as the animation starts, so it shows while the state
        // is OnAnimation.
        this.menuView.e = NABaseMenuView.d_2.OnAnimation;
        View contentView = this.menuView.b;
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.menuView.e = NABaseMenuView.d_2.OnShow;
        NABaseMenuView.a_2 listener = this.menuView.f;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Any repeat cancels the animation, so at most one pass runs.
        animation.cancel();
    }
}
