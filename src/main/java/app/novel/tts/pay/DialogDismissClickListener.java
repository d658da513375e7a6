/*
 * Records the tapped view with the click tracker, then dismisses the pay popup controller passed
 * in at construction.
 */
package app.novel.tts.pay;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

class DialogDismissClickListener implements View.OnClickListener {
	private final PayPopupController dialog;

	public DialogDismissClickListener(final PayPopupController payPopupController) {
		dialog = payPopupController;
	}

	@Override
	public void onClick(final View v) {

		{
			ViewClickTracker.ClickTracker.track(v);
		}

		// Tracking runs first, so the click is logged before the popup closes.
		this.dialog.dismiss();
	}
}
