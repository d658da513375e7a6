package app.novel.pay;

import com.novel.lib.reader.view.pay.preview.PayPreviewPanel;

public class PayDismissTask implements Runnable {

    public final PayPreviewPanel pay;

    /**
     * Does nothing if the popup is already null.
     */
    @Override
    public void run() {
        PayPopupWindow payPopupWindow = this.pay.popupWindow;
        if (payPopupWindow != null) {
            payPopupWindow.dismissSuper();
        }
    }

    public PayDismissTask(PayPreviewPanel payPopupWindow) {
        this.pay = payPopupWindow;
    }
}
