/*
 * Drives the main menu's title bar through an animation: the bar is shown when the animation
 * starts, and MainMenuView.onTitleBarShown is called once it ends. Repeats are ignored.
 */
package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.view.MainMenuView;

/** 主菜单动画监听 */
public class MainMenuAnimListener implements Animation.AnimationListener {

    public final MainMenuView menuView;

    public MainMenuAnimListener(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        RelativeLayout titleLayout = menuView.titleBar;
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {}

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Called even when titleBar is null, since only the start callback checks it.
        MainMenuView.onTitleBarShown(menuView);
    }
}
