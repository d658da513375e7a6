package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

/**
 * At the end of the animation d is set GONE and its animation is cleared; a null d is ignored.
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
        if (this.view.d != null) {
            this.view.d.setVisibility(View.GONE);
            this.view.d.clearAnimation();
        }
    }
}
