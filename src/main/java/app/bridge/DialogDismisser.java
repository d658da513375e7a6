/*
 * Wraps a Dialog in a Runnable whose run() calls dismiss() on it.
 */
package app.bridge;

import android.app.Dialog;

public class DialogDismisser implements Runnable {
	public final Dialog dialog;
	
	public DialogDismisser(AuthFlow authFlow, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.dismiss();
	}
}
