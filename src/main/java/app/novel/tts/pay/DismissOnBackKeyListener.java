/*
 * Key handler that closes the pay menu popup through its controller when the menu or back key is
 * released.
 */
package app.novel.tts.pay;

import android.view.KeyEvent;
import android.view.View;

class DismissOnBackKeyListener implements View.OnKeyListener {
	public final PayMenuPopup dialogHolder;

	/**
	 * The second argument is not stored; dismissal always goes through payMenuPopup.controller.
	 */
	public DismissOnBackKeyListener(final PayMenuPopup payMenuPopup, final PayPopupController payPopupController) {
		this.dialogHolder = payMenuPopup;
	}

	@Override
	public boolean onKey(final View v, final int code, final KeyEvent event) {
		// Only key-up events act, so each press is handled once, on release; down events fall
		// through to false.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (code) {
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_BACK:
				this.dialogHolder.controller.dismiss();
				// Returning true consumes the key so it is not handled further.
				return true;
			}
		}
		return false;
	}
}
