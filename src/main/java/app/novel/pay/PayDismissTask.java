/*
 * Runnable that closes the popup's window through dismissSuper, and does nothing if the popup has
 * no window at run time.
 */
package app.novel.pay;

import novel.pay.preview.PayPreviewPopup;

public class PayDismissTask implements Runnable {

    public final PayPreviewPopup pay;

    @Override
    public void run() {
        PayPopupWindow payPopupWindow = this.pay.popupWindow;
        if (payPopupWindow != null) {
            payPopupWindow.dismissSuper();
        }
    }

    public PayDismissTask(PayPreviewPopup payPopupWindow) {
        this.pay = payPopupWindow;
    }
}
