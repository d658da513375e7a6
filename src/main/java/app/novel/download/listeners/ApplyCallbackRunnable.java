package app.novel.download.listeners;

import app.promo.model.BeanProduct;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import novel.pay.preview.PayPreviewPopup;

/**
 * Pushes a BeanProduct into the half-buy data of the pay preview popup.
 */
public class ApplyCallbackRunnable implements Runnable {

    public final BeanProduct callback;
    public final NovelDownloadListActivity owner;
    public final int index;

    public ApplyCallbackRunnable(NovelDownloadListActivity a, int index, BeanProduct beanProduct) {
        this.owner = a;
        this.index = index;
        this.callback = beanProduct;
    }

    @Override
    public void run() {
        // Nothing changes when the product is null or mPayDialog is null. Otherwise halfBuyData is
        // set before bindHalfBuyData runs at the owner's index.
        if (this.callback != null) {
            NovelDownloadListActivity a = this.owner;
            PayPreviewPopup popup = a.mPayDialog;
            if (popup != null) {
                int i = this.index;
                popup.halfBuyData = callback;
                popup.bindHalfBuyData(i);
            }
        }
    }
}
