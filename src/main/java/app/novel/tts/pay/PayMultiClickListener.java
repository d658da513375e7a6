/*
 * Click dispatcher for the multi-chapter pay view. The close icon and four cells map to indexes 0
 * to 4 for view.handleClick(index, false). The buy button saves voice state, then resolves a
 * purchase amount and type. It calls onChapterSelectionChanged or onPriceOptionSelected on
 * view.listener and logs the purchase. Any other view is ignored.
 */
package app.novel.tts.pay;

import android.view.View;

import app.model2.MutiBuyInfo;
import app.model2.FooterInfo;
import app.reader.stat.TtsReportLogger;
import app.reader.voice.VoiceController;
import reader.playback.ReaderPlayback;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ViewClickTracker;

public class PayMultiClickListener implements View.OnClickListener {
	final PayMultiView view;

	public PayMultiClickListener(PayMultiView payMultiView) {
		view = payMultiView;
	}

	// 点击回调
	@Override
	public void onClick(final View v) {

		{
			ViewClickTracker.ClickTracker.track(v);
		}

		// Overwritten by every matching branch; the buy button and unknown views return before it
		// is used.
		int cellIndex = 0;
		if (this.view.closeIcon == v) {
			cellIndex = 0;
		} else if (this.view.cell1View == v) {
			cellIndex = 1;
		} else if (this.view.cell2View == v) {
			cellIndex = 2;
		} else if (this.view.cell3View == v) {
			cellIndex = 3;
		} else if (this.view.cell4View == v) {
			cellIndex = 4;
		} else if (this.view.buyButton == v) {
			VoiceController.getInstance().saveState();
			final MutiBuyInfo.ChapterItem option = view.selectedOption;
			boolean byChapter;
			int priceId;
			// A selected price option wins. Otherwise a positive selectedCount is used,
			// with its type taken from selectedLoader.
			if (option != null) {
				priceId = option.index;
				// affordable == 1 selects the chapter-purchase path; any other value selects the
				// charge path.
				byChapter = (option.affordable == 1);

			} else {
				final int selectedCount = view.selectedCount;
				// Example: with no option, selectedCount 5 and imageLoader.affordable 1, priceId
				// is 5 and byChapter is true, so onChapterSelectionChanged(5) is called.
				if (selectedCount > 0) {
					final FooterInfo loader = view.imageLoader;
					byChapter = (loader != null && loader.affordable == 1);
					priceId = view.selectedCount;
				} else {
					// A priceId of -1 makes the purchase step below do nothing apart from the
					// state already saved.
					priceId = -1;
					byChapter = false;
				}
			}
			// Picks the log label: a ready player adds the _vip suffix.
			final boolean isVip = ReaderPlayback.getInstance().isPlayerReady();
			if (priceId > 0) {
				if (byChapter) {
					// Only the chapter path shows the loading view, before handing off to the
					// listener.
					view.loadingView.setMsg(R.string.novel_pay_preview_loading_text);
					view.loadingView.setVisibility(View.VISIBLE);
					view.listener.onChapterSelectionChanged(priceId);
					TtsReportLogger.getInstance().clickMultiPurchase(isVip ? "buy_chapters_vip" : "buy_chapters");
				} else {
					view.listener.onPriceOptionSelected(priceId);
					TtsReportLogger.getInstance().clickMultiPurchase(isVip ? "charge_buy_vip" : "charge_buy");
				}
			}
			// Returns so the buy button never reaches handleClick.
			return;
		} else {
			return;
		}
		view.handleClick(cellIndex, false);
	}
}
