package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

/**
 * At the end of the animation shadowView is set GONE and its animation is cleared; a null shadowView is ignored.
 */
public class SubMenuHideListener implements Animation.AnimationListener {
    public final BMenuView view;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public SubMenuHideListener(BMenuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.view.shadowView != null) {
            this.view.shadowView.setVisibility(View.GONE);
            this.view.shadowView.clearAnimation();
        }
    }
}
