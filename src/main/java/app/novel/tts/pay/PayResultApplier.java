/*
 * Stores a fetched BeanProduct as halfBuyData on the single pay view's halfBuyPopup. It then
 * rebinds the popup at the position recorded in the PaySingleResultCallback.
 */
package app.novel.tts.pay;

import app.promo.model.BeanProduct;
import novel.pay.preview.PayPreviewPopup;

class PayResultApplier implements Runnable  {

	final PaySingleResultCallback host;
    final BeanProduct result;

    @Override
    public void run () {
        // A null result or an absent popup leaves the popup untouched.
        if (this.result != null) {
            final PayPreviewPopup popup_ = host.host.payView.halfBuyPopup;
            if (popup_ != null) {
                popup_.halfBuyData = this.result;
                // host.position is the chapter count the request was made for.
                popup_.bindHalfBuyData(host.position);
            }
        }
    }

    PayResultApplier (PaySingleResultCallback host, BeanProduct result) {
        this.host = host;
        this.result = result;
    }
}
