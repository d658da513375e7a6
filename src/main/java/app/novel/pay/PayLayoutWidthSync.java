package app.novel.pay;

import com.novel.lib.reader.view.pay.preview.PayPreviewPanel;

public class PayLayoutWidthSync implements Runnable {

    public final PayPreviewPanel view;

    /**
     * Makes the image at least as wide as the text. Before layout getWidth() is 0, so an earlier
     * run sets 0.
     */
    @Override
    public void run() {
        this.view.halfBuyCell5TagImage.setMinimumWidth(this.view.halfBuyCell5TagText.getWidth());
    }

    public PayLayoutWidthSync(PayPreviewPanel payPopupWindow) {
        this.view = payPopupWindow;
    }
}
