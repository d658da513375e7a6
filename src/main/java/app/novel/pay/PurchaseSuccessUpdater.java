package app.novel.pay;

import android.view.View;

import app.model2.FooterInfo;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import novel.pay.preview.PayPreviewPopup;

/**
 * Hides the loading view and hands the loaded multi-buy data to the pay dialog.
 */
public class PurchaseSuccessUpdater implements Runnable {

	public final PayPreviewManager owner;

	public final FooterInfo purchase;

	@Override
	public void run() {
		// Hidden on every result, including a null one.
		owner.mLoadingView.setVisibility(View.GONE);
		if (purchase != null) {
			PayPreviewPopup payDialog = owner.payDialog;
			if (payDialog != null) {
				PayPreviewPopup.PayPanelType panelType = PayPreviewPopup.PayPanelType.MUTIBUY;
				// footerData is set before refreshMutiBuyFooter so the footer draws from this
				// result.
				payDialog.footerData = purchase;
				if (panelType == PayPreviewPopup.PayPanelType.MUTIBUY && purchase != null) {
					// A selectedChapterNum of 0 skips reselection; otherwise the row the count was
					// typed in is selected again before the footer is applied to it.
					if (payDialog.selectedChapterNum != 0) {
						payDialog.selectMutiBuyChapter(payDialog.lastSelectedIndex);
					}
					payDialog.refreshMutiBuyFooter();
				}
			}
		}
	}

	public PurchaseSuccessUpdater(PayPreviewManager owner, FooterInfo purchase) {
		this.owner = owner;
		this.purchase = purchase;
	}

}
