/*
 * When an indicator animation ends, runs work on the main thread through ThreadHelper. That work
 * resets every point of the navigator to the normal radius, enlarges only the point at the current
 * index to the selected radius, and requests a redraw.
 */
package app.base.ui.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bytedance.bdp.appbase.uicomponents.titlemenu.Indicator.CircleNavigator;

import app.bridge.ThreadHelper;

public class IndicatorAnimEndListener extends AnimatorListenerAdapter {
    public final CircleNavigator navigator;

    public IndicatorAnimEndListener(CircleNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // on main
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Resetting all points first clears any radius an earlier animation left partway,
                // so only the current point ends up enlarged.
                for (int i = 0; i< CircleNavigator.getPoints(navigator).size(); i++) {
                    CircleNavigator.getPoints(navigator).get(i).radius = CircleNavigator.getNormalRadius(navigator);
                }

                CircleNavigator.getPoints(navigator).get(CircleNavigator.getCurrentIndex(navigator)).radius = CircleNavigator.getSelectedRadius(navigator);
                navigator.invalidate();
            }
        });
    }
}
