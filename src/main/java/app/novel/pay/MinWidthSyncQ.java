/*
 * Sets the half-buy cell-1 tag image's minimum width to its tag text's current width, which is 0
 * before layout.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class MinWidthSyncQ implements Runnable {

	public final PayPreviewPopup host;

	@Override
	public void run() {
		host.halfBuyCell1TagImage.setMinimumWidth(host.halfBuyCell1TagText.getWidth());
	}

	public MinWidthSyncQ(PayPreviewPopup host) {
		this.host = host;
	}

}
