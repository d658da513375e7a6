/*
 * Maps each animated value from 0 to 1 onto drawable alpha from 0 to 255 for both thumbs, then
 * redraws the list. For example, 0.5 becomes 127.
 */
package app.media.scrollbar;

import android.animation.ValueAnimator;

public class ThumbAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final FastScrollerDecoration scrollbar;

    public ThumbAlphaUpdater(FastScrollerDecoration scrollbar) {
        this.scrollbar = scrollbar;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (int) ((float) animation.getAnimatedValue() * 255);
        scrollbar.verticalThumb.setAlpha(alpha);
        scrollbar.horizontalThumb.setAlpha(alpha);
        scrollbar.recyclerView.invalidate();
    }
}
