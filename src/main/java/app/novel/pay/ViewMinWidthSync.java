/*
 * Runnable that widens selectedTagImage to at least selectedTagText's width; run it after layout,
 * since getWidth returns 0 before measuring.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class ViewMinWidthSync implements Runnable {

    public final PayPreviewPopup pay;

    @Override
    public void run() {
        this.pay.selectedTagImage.setMinimumWidth(this.pay.selectedTagText.getWidth());
    }

    public ViewMinWidthSync(PayPreviewPopup payPopupWindow) {
        this.pay = payPopupWindow;
    }
}
