/*
 * Animation callbacks that hide the activity's animated view. It becomes invisible as soon as the
 * animation starts and again when it ends, and at the end the animation is also detached from the
 * view.
 */
package app.reader.view.callback;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

public class HideAnimationListener implements Animation.AnimationListener {

    public final IxleTiaActivity activity;

    public HideAnimationListener(IxleTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animatedView.setVisibility(View.INVISIBLE);
        activity.animatedView.clearAnimation();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animatedView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
