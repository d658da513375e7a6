/*
 * Receives buy-check outcomes for a PaySingleView. Buy info sets the pay type and pay context on
 * the NovelPayManager singleton, then opens the half-buy panel. Auto-buy status and failure are
 * forwarded to PaySingleView's static notify methods.
 */
package app.novel.tts.pay;

import app.novel.pay.model.BonusInfo;
import app.novel.pay.NovelPayManager;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

public class PaySingleBuyListener implements NovelPayManager.PayCallback {

	final PaySingleView view;

    @Override
    public void onBuyInfo(final BonusInfo buyInfo) {
        // The buyInfo argument is not read; pay type and context come from the view.
        NovelPayManager.getInstance().payType = 3;
        // Context is chapterStyle, an empty string and bookId, in that order.
        NovelPayManager.getInstance().setPayContext(view.chapterStyle, "", view.bookId);
        view.showHalfBuyPanel(false, "chapter_purchase");
    }

    @Override
    public void onAutoBuyStatus(int status) {
        // The status value is not examined; any reported status is treated as a buy success.
        PaySingleView.notifyBuySuccess(this.view);
    }

    @Override
    public void onFailed() {
        PaySingleView.notifyBuyFailed(this.view);
    }
	
	public PaySingleBuyListener(PaySingleView payContainerView) {
		super();
		this.view = payContainerView;
	}
	
}
