/*
 * Finishes the switch back from the multi-pay view to the single-chapter view when an animation
 * ends; only the end callback acts, while the start and repeat callbacks do nothing.
 */
package app.novel.tts.pay;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class PayContainerAnimationListener implements Animation.AnimationListener {

    public final PayContainerView payContainer;

    public PayContainerAnimationListener(PayContainerView payContainer) {
        this.payContainer = payContainer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hide the multi-pay view and update UI elements
        payContainer.multiPayView.setVisibility(View.GONE);
        // Resets the title to the single-chapter purchase text and hides the back icon.
        payContainer.titleView.setText("购买本章");
        payContainer.backIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
