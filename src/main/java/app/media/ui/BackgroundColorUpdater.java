/*
 * Applies each animated integer color to a view's background. Card views get it through
 * setCardBackgroundColor and other views through setBackgroundColor. A null view is ignored.
 */
package app.media.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;

public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public BackgroundColorUpdater(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        // The animator must produce Integer values, such as an ARGB evaluator gives. Other types
        // fail this cast.
        int intValue = (Integer) anim.getAnimatedValue();
        View view = this.view;
        if (view != null) {
            if (view instanceof RelativeCardView) {
                ((RelativeCardView)view).setCardBackgroundColor(intValue);
            } else {
                view.setBackgroundColor(intValue);
            }
        }
    }
}
