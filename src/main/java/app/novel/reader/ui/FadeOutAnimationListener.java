/*
 * Ends the bar's icon fade-out by setting the first icon's alpha to zero when the animation ends,
 * so the icon stays hidden once the view animation is cleared.
 */
package app.novel.reader.ui;

import android.view.animation.Animation;

public class FadeOutAnimationListener implements Animation.AnimationListener {
    public final NovelBottomBar bottomBar;

    public FadeOutAnimationListener(NovelBottomBar novelBottomBar) {
        this.bottomBar = novelBottomBar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This always acts on the bar's firstIcon, whatever view the animation ran on.
        if (this.bottomBar.firstIcon != null) {
            this.bottomBar.firstIcon.setAlpha(0.0f);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
