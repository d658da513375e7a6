/*
 * Sets the half-buy cell-3 tag image's minimum width to its tag text's current width, which is 0
 * before layout.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class MinWidthSyncU implements Runnable {

	public final PayPreviewPopup host;

	@Override
	public void run() {
		host.halfBuyCell3TagImage.setMinimumWidth(host.halfBuyCell3TagText.getWidth());
	}

	public MinWidthSyncU(PayPreviewPopup host) {
		this.host = host;
	}

}
