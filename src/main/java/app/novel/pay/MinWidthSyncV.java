/*
 * Sets the cell-1 tag image's minimum width to its tag text's current width, which is 0 before
 * layout.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class MinWidthSyncV implements Runnable {

	public final PayPreviewPopup host;

	@Override
	public void run() {
		host.cell1TagImage.setMinimumWidth(host.cell1TagText.getWidth());
	}

	public MinWidthSyncV(PayPreviewPopup host) {
		this.host = host;
	}

}
