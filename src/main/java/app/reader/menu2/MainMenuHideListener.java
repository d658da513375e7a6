package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuHideListener implements Animation.AnimationListener {
    public final MainMenuView menuView;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public MainMenuHideListener(MainMenuView mainMenuView) {
        this.menuView = mainMenuView;
    }

    /**
     * When the hide animation ends, titleBar is set GONE and its animation is cleared; if titleBar is null
     * nothing happens.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.menuView.titleBar != null) {
            this.menuView.titleBar.setVisibility(View.GONE);
            this.menuView.titleBar.clearAnimation();
        }
    }
}
