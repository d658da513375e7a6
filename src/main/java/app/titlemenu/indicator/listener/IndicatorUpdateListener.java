/*
 * On each animation frame, copies the animator's current value as a color onto the navigator's
 * previous item.
 */
package app.titlemenu.indicator.listener;

import android.animation.ValueAnimator;

import com.tt.miniapp.titlemenu.Indicator.CircleNavigator;

public class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleNavigator navigator;

    public IndicatorUpdateListener(CircleNavigator vTitleMenuNavigator) {
        navigator = vTitleMenuNavigator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        // There is no invalidate here, so the new color appears only the next time the navigator
        // is redrawn.
        CircleNavigator.getItems(navigator).get(CircleNavigator.getPreviousIndex(navigator)).color = color;
    }
}
