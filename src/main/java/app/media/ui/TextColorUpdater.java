/*
 * Applies each animated integer color to a text view's text color and does nothing when the view
 * is null. The animator must produce Integer values.
 */
package app.media.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final TextView textView;

    public TextColorUpdater(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        int intValue = (Integer) anim.getAnimatedValue();
        TextView textView = this.textView;
        if (textView != null) {
            textView.setTextColor(intValue);
        }
    }
}
