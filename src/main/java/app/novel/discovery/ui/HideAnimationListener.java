package app.novel.discovery.ui;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

/**
 * Ends the hide animation of slidePanel: the close background is dropped at the start, and slidePanel is removed
 * from layout at the end.
 */
public class HideAnimationListener implements Animation.AnimationListener {

    public final DiscoveryNovelDetailActivity activity;

    public HideAnimationListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.slidePanel.setCloseBgVisibility(false);
        // Runs at start, not end, so this state changes before the animation finishes.
        DiscoveryNovelDetailActivity.c(this.activity, false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.slidePanel.setVisibility(View.GONE);
        // Clears the finished animation after setting GONE, then calls Z().
        this.activity.slidePanel.clearAnimation();
        this.activity.Z();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
