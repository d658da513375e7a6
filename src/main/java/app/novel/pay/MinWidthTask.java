/*
 * Makes the tag image at least as wide as the tag text's current width, which stays 0 until the
 * text has been laid out.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class MinWidthTask implements Runnable {
    public final PayPreviewPopup holder;

    public MinWidthTask(PayPreviewPopup holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.halfBuyCell4TagImage.setMinimumWidth(
                holder.halfBuyCell4TagText.getWidth());
    }
}
