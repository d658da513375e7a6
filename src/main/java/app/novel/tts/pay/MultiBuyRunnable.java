/*
 * Hands a multi-buy result to the half-buy preview popup so it fills its MUTIBUY panel;
 * MultiBuyDataCallback posts it through NovelShelfUtil.runAsync after a successful fetch.
 */
package app.novel.tts.pay;

import app.model2.MutiBuyInfo;
import novel.pay.preview.PayPreviewPopup;

public class MultiBuyRunnable implements Runnable {

    public final MultiBuyDataCallback callback;
    public final MutiBuyInfo chapter;

    public MultiBuyRunnable(MultiBuyDataCallback callback, MutiBuyInfo chapter) {
        this.callback = callback;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        if (chapter != null) {
            PayPreviewPopup payPopup = callback.owner.payView.halfBuyPopup;
            // The half-buy popup may not exist yet, in which case the result is dropped.
            if (payPopup != null) {
                payPopup.bindPanelData(chapter, PayPreviewPopup.PayPanelType.MUTIBUY);
            }
        }
    }
}
