/*
 * Tracks a menu's state through its show animation: the state is OnAnimation and the content view
 * is made visible while it runs, then the state becomes OnShow when it ends.
 */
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
        // The state is set before the content is shown, so during the whole animation the menu
        // reports OnAnimation.
        this.menuView.state = NABaseMenuView.MenuState.OnAnimation;
        View contentView = this.menuView.contentView;
        // A menu without a content view only has its state changed.
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.menuView.state = NABaseMenuView.MenuState.OnShow;
        NABaseMenuView.MenuCallback listener = this.menuView.callback;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Cancelling on the first repeat stops the animation from looping, so it plays through
        // once.
        animation.cancel();
    }
}
