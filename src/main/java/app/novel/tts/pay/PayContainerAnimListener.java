/*
 * Animation listener that does nothing at start or repeat. When the animation ends, it switches
 * the pay container into its multi-chapter purchase state: the single-pay view is removed from
 * layout, the title text changes and the back icon appears.
 */
package app.novel.tts.pay;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class PayContainerAnimListener implements Animation.AnimationListener {
	private final PayContainerView view;

	public PayContainerAnimListener(PayContainerView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the single-pay view no longer takes layout space.
		view.singlePayView.setVisibility(View.GONE);
		view.titleView.setText("多章购买");
		view.backIcon.setVisibility(View.VISIBLE);
	}
}
