/*
 * Click handler for a LoadingOverlay: it logs the click and, only when a dismiss listener is set,
 * cancels the overlay's pending message 1 and calls onDismissed.
 */
package app.reader.menu2;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

public class DismissClickListener implements View.OnClickListener{
	public final LoadingOverlay panel;

	public DismissClickListener(LoadingOverlay panel){
		this.panel = panel;
	}

	@Override
	public void onClick(View view){
		ViewClickTracker.ClickTracker.trackClick(view);
		if(this.panel.dismissListener!=null){
			panel.hideHandler.removeMessages(1);
			this.panel.dismissListener.onDismissed();
		}
	}
}
