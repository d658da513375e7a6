/*
 * Sets the half-buy cell2 tag image's minimum width to its tag text's width; run after layout,
 * since getWidth is 0 before.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class ReaderMinWidthTask implements Runnable {
    public final PayPreviewPopup host;

    @Override
    public void run() {
        this.host.halfBuyCell2TagImage.setMinimumWidth(this.host.halfBuyCell2TagText.getWidth());
    }

    public ReaderMinWidthTask(PayPreviewPopup popup) {
        this.host = popup;
    }
}
