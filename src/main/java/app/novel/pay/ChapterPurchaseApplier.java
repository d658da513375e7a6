package app.novel.pay;

import android.view.View;

import app.promo.model.BeanProduct;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager.HalfBuyLoader;
import novel.pay.preview.PayPreviewPopup;

/**
 * Hides the loading view and hands the loaded half-buy data to the pay dialog.
 */
public class ChapterPurchaseApplier implements Runnable {

	public final HalfBuyLoader owner;

	public final BeanProduct chapterInfo;

	@Override
	public void run() {
		// Hidden on every result, including null, so the loading view never stays up.
		owner.this$0.loadingView.setVisibility(View.GONE);
		if (chapterInfo != null) {
			PayPreviewPopup payDialog = owner.this$0.payDialog;
			if (payDialog != null) {
				// halfBuyData is set before refreshHalfBuy(target) so the refresh sees this
				// product.
				int target = owner.val$a;
				payDialog.halfBuyData = chapterInfo;
				payDialog.refreshHalfBuy(target);
			}
		}
	}

	public ChapterPurchaseApplier(HalfBuyLoader owner, BeanProduct chapterInfo) {
		this.owner = owner;
		this.chapterInfo = chapterInfo;
	}

}
