package app.novel.pay;

import com.novel.lib.reader.view.pay.preview.PayPreviewPanel;

public class ViewMinWidthSync implements Runnable {

    public final PayPreviewPanel pay;

    /**
     * Copies the tag text's width to the image's minimum width. Before layout getWidth() is 0.
     */
    @Override
    public void run() {
        this.pay.tagImageView.setMinimumWidth(this.pay.tagTextView.getWidth());
    }

    public ViewMinWidthSync(PayPreviewPanel payPopupWindow) {
        this.pay = payPopupWindow;
    }
}
