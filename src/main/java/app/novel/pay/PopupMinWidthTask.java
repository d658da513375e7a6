/*
 * Sets the cell0 tag image's minimum width to its tag text's width; run after layout, since
 * getWidth is 0 before.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class PopupMinWidthTask implements Runnable {
    public final PayPreviewPopup host;

    @Override
    public void run() {
        this.host.cell0TagImage.setMinimumWidth(this.host.cell0TagText.getWidth());
    }

    public PopupMinWidthTask(PayPreviewPopup popup) {
        this.host = popup;
    }
}
