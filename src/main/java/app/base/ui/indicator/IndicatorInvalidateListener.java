/*
 * On each animator frame, writes the animated value as the radius of the navigator's point at the
 * current index, then invalidates the navigator so the new size is drawn.
 */
package app.base.ui.indicator;

import android.animation.ValueAnimator;

import com.bytedance.bdp.appbase.uicomponents.titlemenu.Indicator.CircleNavigator;

public class IndicatorInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
  public final CircleNavigator navigator;

  public IndicatorInvalidateListener(CircleNavigator navigator) {
      this.navigator = navigator;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
      // The animator must produce Integer values, or this cast throws.
      int valueInvalidate = (int) valueAnimator.getAnimatedValue();
      CircleNavigator.getPoints(navigator).get(CircleNavigator.getCurrentIndex(navigator)).radius = valueInvalidate;
      navigator.invalidate();
  }
}
