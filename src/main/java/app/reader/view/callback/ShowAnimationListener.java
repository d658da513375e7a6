/*
 * Animation callbacks for showing the activity's animated view. It is made visible when the
 * animation starts so it shows throughout, and the animation is detached from the view when it
 * ends.
 */
package app.reader.view.callback;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

public class ShowAnimationListener implements Animation.AnimationListener {

    public final IxleTiaActivity activity;

    public ShowAnimationListener(IxleTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animatedView.clearAnimation();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animatedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
