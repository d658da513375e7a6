/*
 * Runnable that widens halfBuyCell5TagImage to at least its text's width; run it after layout,
 * since getWidth returns 0 before measuring.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class PayLayoutWidthSync implements Runnable {

    public final PayPreviewPopup view;

    @Override
    public void run() {
        this.view.halfBuyCell5TagImage.setMinimumWidth(this.view.halfBuyCell5TagText.getWidth());
    }

    public PayLayoutWidthSync(PayPreviewPopup payPopupWindow) {
        this.view = payPopupWindow;
    }
}
