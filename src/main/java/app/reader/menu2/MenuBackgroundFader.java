/*
 * Fades the menu background from transparent toward the a6000000 color resource, blending by the
 * animator's fraction on every update.
 */
package app.reader.menu2;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

public class MenuBackgroundFader implements ValueAnimator.AnimatorUpdateListener {
    public final BMenuView view;

    public MenuBackgroundFader(BMenuView bMenuView) {
        this.view = bMenuView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int destColor = this.view.getResources().getColor(R.color.a6000000);
        // Fraction 0 yields ARGB 0 (fully transparent), and fraction 1 yields the destination
        // color exactly.
        this.view.setBackgroundColor(((Integer) new ArgbEvaluator().evaluate(valueAnimator.getAnimatedFraction(), 0, Integer.valueOf(destColor))).intValue());
    }
}
