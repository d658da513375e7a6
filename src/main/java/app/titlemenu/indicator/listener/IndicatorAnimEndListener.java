/*
 * When an indicator animation finishes, posts work to AppbrandContext.mainHandler. That work
 * paints every navigator item in the normal color, then paints the item at the current index in
 * the selected color, and redraws the navigator.
 */
package app.titlemenu.indicator.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tt.miniapp.titlemenu.Indicator.CircleNavigator;
import com.tt.miniapphost.AppbrandContext;

public class IndicatorAnimEndListener extends AnimatorListenerAdapter {
    public final CircleNavigator navigator;

    public IndicatorAnimEndListener(CircleNavigator vTitleMenuNavigator) {
        navigator = vTitleMenuNavigator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AppbrandContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // reset every point, then highlight the current one
                for (int index = 0; index < CircleNavigator.getItems(navigator).size(); index++) {
                    CircleNavigator.getItems(navigator).get(index).color = CircleNavigator.getNormalColor(navigator);
                }

                // This is set after the loop so that the reset cannot overwrite the selected
                // color.
                CircleNavigator.getItems(navigator)
                        .get(CircleNavigator.getCurrentIndex(navigator)).color = CircleNavigator.getSelectedColor(navigator);
                navigator.invalidate();
            }
        });
    }
}
