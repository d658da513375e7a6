/*
 * Couples the menu's shadowView to an animation's start and end callbacks. Repeats are ignored,
 * and a null shadowView turns both callbacks into no-ops.
 */
package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

/** 动画开始时显示菜单的 d 视图，结束时清除其动画 */
public class FadeAnimListener implements Animation.AnimationListener {

    public final BMenuView menuView;

    public FadeAnimListener(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        View shadow = menuView.shadowView;
        if (shadow != null) {
            shadow.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {}

    @Override
    public void onAnimationStart(Animation arg0) {
        View shadow = menuView.shadowView;
        if (shadow != null) {
            // The shadow is made visible at the start rather than the end, so it shows while the
            // animation plays.
            shadow.setVisibility(View.VISIBLE);
        }
    }
}
