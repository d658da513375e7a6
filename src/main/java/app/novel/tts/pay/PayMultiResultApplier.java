/*
 * Stores a fetched BeanProduct on the multi view's preview popup and rebinds it at the callback's
 * position; a null result or missing popup is ignored.
 */
package app.novel.tts.pay;

import app.promo.model.BeanProduct;
import novel.pay.preview.PayPreviewPopup;

class PayMultiResultApplier implements Runnable {

	final PayMultiCallback2 host;
	final BeanProduct result;

	PayMultiResultApplier(final PayMultiCallback2 host, final BeanProduct result) {
		this.host = host;
		this.result = result;
	}

	@Override
	public void run() {
		if (result != null) {
			final PayPreviewPopup popup_ = host.host.multiView.previewPopup;
			if (popup_ != null) {
				// halfBuyData is set before bindHalfBuyData is called.
				popup_.halfBuyData = result;
				popup_.bindHalfBuyData(host.position);
			}
		}
	}
}
