/*
 * Click handler for the multi-buy panel. Tapping one of five rows selects it through
 * host.selectMutiBuyChapter at the end of onClick. Tapping the pay button instead sends the choice
 * to the popup's listener, reports statistics and returns before that call. Clicks on any other
 * view are ignored.
 */
package app.novel.pay;

import android.text.TextUtils;
import android.view.View;

import app.novel.reader.ui.NovelCommonUtils;
import novel.pay.preview.PayPreviewPopup;
import lib.stats.tracker.click.ViewClickTracker;

public class BuyOptionClickListener implements View.OnClickListener {

	public final PayPreviewPopup host;

	@Override
	public void onClick(View v) {
		ViewClickTracker.trackClick(v);
		// The default 4 is always replaced by a matched row, and unmatched views return before it
		// is used.
		int selectedNum = 4;
		if (v == host.cell0Row) {
			selectedNum = 0;
		} else if (v == host.cell1Row) {
			selectedNum = 1;
		} else if (v == host.cell2Row) {
			selectedNum = 2;
		} else if (v == host.cell3Row) {
			selectedNum = 3;
		} else if (v == host.cell4Row) {
			selectedNum = 4;
		} else if (v == host.payButton) {
			boolean isAutoBuy = false;
			int selectedIndex = -1;
			// A selected multi-buy item wins over selectedChapterNum; item type 1 or an affordable
			// footer (the balance covers the typed count) marks auto-buy.
			if (host.selectedMutiBuyItem != null) {
				selectedIndex = host.selectedMutiBuyItem.index;
				isAutoBuy = host.selectedMutiBuyItem.type == 1;
			} else if (host.selectedChapterNum > 0) {
				if (host.footerData != null && host.footerData.affordable == 1) {
					isAutoBuy = true;
				}
				selectedIndex = host.selectedChapterNum;
			}

			NovelCommonUtils.hideSoftInput(host.mutiBuyView);
			// An index of 0 or -1 makes no listener call, but statistics are still reported. For
			// example, no multi-buy item and selectedChapterNum 0 leave selectedIndex at -1.
			// Auto-buy goes to onChapterSelectionChanged, anything else to onPriceOptionSelected.
			if (selectedIndex > 0) {
				if (isAutoBuy) {
					host.listener.onChapterSelectionChanged(selectedIndex);
				} else {
					host.listener.onPriceOptionSelected(selectedIndex);
				}
			}
			// The label follows lastSelectedIndex, not the index just dispatched. Values 1 to 4
			// map to their labels, and any other value, including 0, keeps the ten-chapter label.
			String days = "10_chapters";
			switch (host.lastSelectedIndex) {
				case 1:
					days = "50_chapters";
					break;
				case 2:
					days = "100_chapters";
					break;
				case 3:
					days = "left_chapters";
					break;
				case 4:
					days = "userdefined_chapters";
					break;
				default:
					break;
			}
			PayStatistics.reportMultiPurchaseRecharge("click", days);

			// The label depends on which of two fixed button texts is showing; any other text
			// gives an empty label.
			PayStatistics.reportMultiPurchaseAlways("click", TextUtils.equals(host.payButton.getText(),"购买所选章节")?"buy_chapters":
					(TextUtils.equals(host.payButton.getText(),"充值并购买")?"charge_buy":""));

			return;
		} else {
			return;
		}
		host.selectMutiBuyChapter(selectedNum);
	}

	public BuyOptionClickListener(PayPreviewPopup host) {
		this.host = host;
	}

}
