/*
 * Sets the half-buy cell-0 tag image's minimum width to its tag text's current width, which is 0
 * before layout.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class MinWidthSyncO implements Runnable {

	public final PayPreviewPopup host;

	@Override
	public void run() {
		host.halfBuyCell0TagImage.setMinimumWidth(host.halfBuyCell0TagText.getWidth());
	}

	public MinWidthSyncO(PayPreviewPopup host) {
		this.host = host;
	}

}
