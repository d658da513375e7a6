/*
 * Animation listener that hides the given content view when an animation ends; start and repeat
 * events do nothing.
 */
package novel.lastpage.comment.card;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.view.lastpage.LastPageContentView;

/**
 * 动画结束后隐藏LastPageContentView
 */
public class HideOnAnimationEndListener implements Animation.AnimationListener {

    public final LastPageContentView view;

    public HideOnAnimationEndListener(LastPageContentView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // After the view is set to GONE, clearAnimation detaches the finished animation from it.
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
