/*
 * Sets the cell2 tag image's minimum width to its tag text's width; run after layout, since
 * getWidth is 0 before.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class BottomMinWidthTask implements Runnable {
    public final PayPreviewPopup host;

    @Override
    public void run() {
        this.host.cell2TagImage.setMinimumWidth(this.host.cell2TagText.getWidth());
    }

    public BottomMinWidthTask(PayPreviewPopup popup) {
        this.host = popup;
    }
}
