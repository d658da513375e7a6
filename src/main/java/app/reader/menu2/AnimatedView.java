/*
 * Pairs a view with an animation and starts the animation only when both are set and it has not
 * started yet. detach clears the view, so later start calls do nothing; every method locks on the
 * instance.
 */
package app.reader.menu2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class AnimatedView {
    public View view;
    public Animation animation;

    public AnimatedView(Context context, ViewGroup group) {
    }

    public synchronized void detach() {
        view = null;
    }

    public synchronized void start() {
        startIfIdle();
    }

    public synchronized void startIfIdle() {
        if (view != null && animation != null && !animation.hasStarted()) {
            view.startAnimation(animation);
        }
    }

}
