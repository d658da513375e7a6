package app.novel.pay;

import android.view.View;

import app.promo.model.BeanProduct;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import novel.pay.preview.PayPreviewPopup;

/**
 * Hides the loading view and hands the loaded half-buy data to the pay dialog.
 */
public class ChapterPurchaseApplier implements Runnable {

	public final PayPreviewManager owner;

	public final int target;

	public final BeanProduct chapterInfo;

	@Override
	public void run() {
		// Hidden on every result, including null, so the loading view never stays up.
		owner.mLoadingView.setVisibility(View.GONE);
		if (chapterInfo != null) {
			PayPreviewPopup payDialog = owner.payDialog;
			if (payDialog != null) {
				// halfBuyData is set before bindHalfBuyData(target) so the refresh sees this
				// product.
				payDialog.halfBuyData = chapterInfo;
				payDialog.bindHalfBuyData(target);
			}
		}
	}

	public ChapterPurchaseApplier(PayPreviewManager owner, int target, BeanProduct chapterInfo) {
		this.owner = owner;
		this.target = target;
		this.chapterInfo = chapterInfo;
	}

}
