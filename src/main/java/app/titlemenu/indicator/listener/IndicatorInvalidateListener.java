/*
 * On each animation frame, copies the animator's current value as a color onto the navigator's
 * current item and redraws the navigator.
 */
package app.titlemenu.indicator.listener;

import android.animation.ValueAnimator;

import com.tt.miniapp.titlemenu.Indicator.CircleNavigator;

public class IndicatorInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleNavigator navigator;

    public IndicatorInvalidateListener(CircleNavigator vTitleMenuNavigator) {
        navigator = vTitleMenuNavigator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer, as from an int color animation; any other type
        // fails the cast.
        int color = (int) animation.getAnimatedValue();
        CircleNavigator.getItems(navigator).get(CircleNavigator.getCurrentIndex(navigator)).color = color;
        navigator.invalidate();
    }
}
