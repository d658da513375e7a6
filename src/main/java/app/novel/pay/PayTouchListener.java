/*
 * Returns true only for ACTION_MOVE, consuming move events and letting every other touch action
 * through; the host argument is unused.
 */
package app.novel.pay;

import android.view.MotionEvent;
import android.view.View;

import novel.pay.preview.PayPreviewPopup;

public class PayTouchListener implements View.OnTouchListener {

	public PayTouchListener(PayPreviewPopup host) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}

}
