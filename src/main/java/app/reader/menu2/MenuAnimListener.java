/*
 * Tracks the menu footer through its show animation, moving footerState to Animation on start and
 * to Show on end. At the end it clears the footer's animation, unsets the animating flag and calls
 * onFooterShown, in that order.
 */
package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

/** 菜单动画监听 */
public class MenuAnimListener implements Animation.AnimationListener {

    public final BMenuView menuView;

    public MenuAnimListener(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        menuView.footerState = BMenuView.j.Show;
        // Unlike the start callback, this assumes footerView is non-null.
        menuView.footerView.clearAnimation();
        BMenuView.setFooterAnimating(menuView, false);
        menuView.onFooterShown();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {}

    @Override
    public void onAnimationStart(Animation arg0) {
        menuView.footerState = BMenuView.j.Animation;
        View content = menuView.footerView;
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }
}
