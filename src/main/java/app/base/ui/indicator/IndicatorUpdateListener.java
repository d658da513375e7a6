/*
 * On each animator frame, sets the radius of the navigator's point at the scroll position to the
 * animated int value. It does not invalidate the navigator, so the new size only shows once
 * something else triggers a redraw.
 */
package app.base.ui.indicator;

import android.animation.ValueAnimator;

import com.bytedance.bdp.appbase.uicomponents.titlemenu.Indicator.CircleNavigator;

public class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleNavigator navigator;

    public IndicatorUpdateListener(CircleNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int valueUpdate = (int) animator.getAnimatedValue();
        CircleNavigator.getPoints(navigator).get(CircleNavigator.getScrollPosition(navigator)).radius = valueUpdate;
    }
}
