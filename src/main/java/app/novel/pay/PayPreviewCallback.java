/*
 * Routes pay-manager callbacks back to the preview manager. Auto-buy status unlocks the chapter,
 * and a failure posts BuyFailedNotifier on the manager's handler. Buy info picks the next step
 * from the discount's buy mode.
 */
package app.novel.pay;

import app.novel.core.pay.model.DiscountInfo;
import app.novel.pay.model.BonusInfo;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * Pay callback for auto-buy-info, purchase, status
 */
public class PayPreviewCallback implements NovelPayManager.PayCallback {

	public final PayPreviewManager owner;

	@Override
	public void onAutoBuyStatus(int status) {
		PayPreviewManager.unlockChapter(owner, status);
	}

	@Override
	public void onFailed() {
		owner.handler.post(new BuyFailedNotifier(owner));
	}

	@Override
	public void onBuyInfo(BonusInfo info) {
		DiscountInfo discountInfo = owner.discountInfo;
		// Without discount info, buy info is ignored.
		if (discountInfo == null) {
			return;
		}
		// Buy mode 1 queries buy info again for the gid. Any other mode sets pay type 3 and the
		// pay context, then opens the half-buy dialog.
		if (discountInfo.buyMode == 1) {
			NovelPayManager.getInstance().queryBuyInfo(owner.gid);
		} else {
			NovelPayManager.getInstance().payType = 3;
			NovelPayManager.getInstance().setPayContext(owner.chapterStyle, "", owner.gid);
			owner.showHalfBuyDialog(false, "chapter_purchase");
		}
	}

	public PayPreviewCallback(PayPreviewManager owner) {
		this.owner = owner;
	}

}
