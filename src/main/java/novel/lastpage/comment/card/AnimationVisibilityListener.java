/*
 * Keeps the holder's add-one image visible only while its animation plays: shown on start, hidden
 * on end, with repeats changing nothing.
 */
package novel.lastpage.comment.card;

import android.view.View;
import android.view.animation.Animation;

public class AnimationVisibilityListener implements Animation.AnimationListener {
    public final PromptUpdateHolder holder;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.holder.addOneImage.setVisibility(View.VISIBLE);
    }

    public AnimationVisibilityListener(PromptUpdateHolder promptUpdateHolder) {
        this.holder = promptUpdateHolder;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.holder.addOneImage.setVisibility(View.GONE);
        // clearAnimation detaches the finished animation from the view, so the next startAnimation
        // attaches it afresh.
        this.holder.addOneImage.clearAnimation();
    }
}
