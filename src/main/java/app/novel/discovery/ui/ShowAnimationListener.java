/*
 * Attaches to slidePanel's show animation, acting on the panel through the activity kept in one
 * field. onAnimationEnd finishes with the same activity.Z() call that HideAnimationListener makes.
 */
package app.novel.discovery.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

/**
 * Mirror of HideAnimationListener: slidePanel becomes visible at the start, and the close background
 * returns at the end.
 */
public class ShowAnimationListener implements Animation.AnimationListener {

    public final DiscoveryNovelDetailActivity activity;

    public ShowAnimationListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This has to happen at the start, because a GONE view is not drawn and the animation
        // would play unseen.
        this.activity.slidePanel.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint("PrivateResource")
    public void onAnimationEnd(Animation animation) {
        this.activity.slidePanel.setCloseBgVisibility(true);
        this.activity.slidePanel.clearAnimation();
        this.activity.slidePanel.b(0);
        this.activity.Z();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
