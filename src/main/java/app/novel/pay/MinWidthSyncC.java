/*
 * Sets the cell-4 tag image's minimum width to its tag text's current width, which is 0 before
 * layout.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class MinWidthSyncC implements Runnable {

	public final PayPreviewPopup host;

	@Override
	public void run() {
		host.cell4TagImage.setMinimumWidth(host.cell4TagText.getWidth());
	}

	public MinWidthSyncC(PayPreviewPopup host) {
		this.host = host;
	}

}
