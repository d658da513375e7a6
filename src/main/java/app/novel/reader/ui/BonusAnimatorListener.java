/*
 * Ties the bottom bar's bonus animation to the bar's state: on start it begins the looming text,
 * cross-fades the bar and sets the animating flag; on end it clears the flag and restores the
 * second icon to full opacity.
 */
package app.novel.reader.ui;

import android.animation.Animator;

public class BonusAnimatorListener implements Animator.AnimatorListener {
    public final NovelBottomBar owner;

    @Override
    public void onAnimationStart(Animator animator) {
        owner.loomingText.start();
        NovelBottomBar.crossFade(owner, true);
        NovelBottomBar.setAnimating(owner, true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        NovelBottomBar.setAnimating(owner, false);
        if (owner.secondIcon != null) {
            owner.secondIcon.setAlpha(1.0f);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public BonusAnimatorListener(NovelBottomBar bar) {
        this.owner = bar;
    }
}
