package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

/**
 * Keeps the tag image at least as wide as its tag text.
 */
public class MinWidthSyncA implements Runnable {

	public final PayPreviewPopup host;

	/**
	 * Reads the text width at run time, so post this after layout; before layout getWidth()
	 * returns 0.
	 */
	@Override
	public void run() {
		host.cell3TagImage.setMinimumWidth(host.cell3TagText.getWidth());
	}

	public MinWidthSyncA(PayPreviewPopup host) {
		this.host = host;
	}

}
