/*
 * Click handler that records the click, then forwards it to the listener currently held in the
 * container view's clickListener field.
 */
package app.novel.tts.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

import lib.stats.tracker.click.ViewClickTracker;

public class PayContainerClickListener implements View.OnClickListener {
	private final PayContainerView view;

	public PayContainerClickListener(PayContainerView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {

		{
			ViewClickTracker.ClickTracker.track(v);
		}

		// The field is read once into a local; when it is null the click is only tracked.
		final View.OnClickListener clickListener = view.clickListener;
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}

}
