/*
 * Finishes a multi-buy load on the pay preview by hiding the manager's loading view, then filling
 * the pay dialog's multi-buy panel with the loaded info.
 */
package app.novel.pay;

import android.view.View;

import app.model2.MutiBuyInfo;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import novel.pay.preview.PayPreviewPopup;

public class MultiBuyTask implements Runnable {
    public final PayPreviewManager outer;
    public final MutiBuyInfo item;

    /**
     * Instantiates a new Multi buy task.
     *
     * @param outer the outer
     * @param item  the item
     */
    public MultiBuyTask(PayPreviewManager outer, MutiBuyInfo item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void run() {
        // The loading view is hidden even when the item or the dialog is null, so a failed load
        // still clears it.
        outer.mLoadingView.setVisibility(View.GONE);
        if (item != null && outer.payDialog != null) {
            outer.payDialog.bindPanelData(item, PayPreviewPopup.PayPanelType.MUTIBUY);
        }
    }
}
