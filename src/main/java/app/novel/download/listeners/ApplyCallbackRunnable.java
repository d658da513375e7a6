package app.novel.download.listeners;

import app.promo.model.BeanProduct;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity.PayCallback;

import novel.pay.preview.PayPreviewPopup;

/**
 * Pushes a BeanProduct into the half-buy data of the pay preview popup.
 */
public class ApplyCallbackRunnable implements Runnable {

    public final BeanProduct callback;
    public final PayCallback owner;

    public ApplyCallbackRunnable(PayCallback a, BeanProduct beanProduct) {
        this.owner = a;
        this.callback = beanProduct;
    }

    @Override
    public void run() {
        // Nothing changes when the product is null or mPayDialog is null. Otherwise halfBuyData is
        // set before updateHalfBuyInfo runs at the owner's index.
        if (this.callback != null) {
            PayCallback a = this.owner;
            PayPreviewPopup popup = a.activity.mPayDialog;
            if (popup != null) {
                int i = a.index;
                popup.halfBuyData = callback;
                popup.updateHalfBuyInfo(i);
            }
        }
    }
}
