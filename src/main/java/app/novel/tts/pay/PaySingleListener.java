/*
 * Preview-popup listener for the single-chapter pay view; the three selection events do nothing.
 * When the multi-buy part is shown, it starts a NovelPayManager buy check for the current chapter
 * with a SpeechChapterCallback. When the half-buy part is shown, it requests a bean product;
 * PaySingleResultCallback later applies the result to the popup.
 */
package app.novel.tts.pay;

import android.text.TextUtils;

import app.novel.net.callback.BaseTask;
import app.novel.pay.NovelPayManager;
import app.novel.reader.NovelUtility;
import app.reader.model.ShareData;
import novel.pay.preview.PayPreviewPopup;
import novel.task.BeanProductTask;
import reader.manager.ChapterStyle;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

public class PaySingleListener implements PayPreviewPopup.PayPreviewListener {

	final PaySingleView payView;

    public PaySingleListener(final PaySingleView view) {
        this.payView = view;
    }

    @Override
    public void onPriceOptionSelected(int id) {
    }

    @Override
    public void onChapterSelectionChanged(int count) {
    }

    @Override
    public void onChapterSelected(int id) {
    }

    @Override
    public void onMutiBuyShown() {
        final ChapterStyle chapter = payView.chapterStyle;
        // Without a chapter style no buy check is started.
        if (chapter != null) {
        	String cid = NovelUtility.getJsonValue(chapter.params, "cid");
        	// Falls back to shareData.title when the params give no cid or an empty one; with no
        	// shareData the empty value is kept.
        	if (TextUtils.isEmpty(cid)) {
        		final ShareData shareData = payView.chapterStyle.shareData;
        		if (shareData != null) {
        			cid = shareData.title;
        		}
        	}

            final NovelPayManager manager = NovelPayManager.getInstance();
            payView.getContext();
            // autoBuyEnabled is passed as 1 or 0.
            manager.startBuyCheck(payView.bookId, cid, payView.autoBuyEnabled ? 1 : 0, new SpeechChapterCallback(this));
        }
    }

    @Override
    public void onHalfBuyShown() {
        final PaySingleView payView = this.payView;
        // Defaults to the buy info's needPayBeans.
        int optionCount = payView.buyInfo.needPayBeans;
		PayPreviewPopup popup = payView.halfBuyPopup;
        // A shown popup with a non-zero chapter selection overrides the default: needPayBeans 3
        // with 10 chapters selected requests 10.
        if (popup != null && popup.halfBuyShown && popup.getSelectedChapterCount() != 0) {
            optionCount = this.payView.halfBuyPopup.getSelectedChapterCount();
        }
        final BaseTask task = new BeanProductTask(optionCount);
        // The count also becomes the callback's position, and the callback is attached before
        // requestAd starts the task.
        task.callback = new PaySingleResultCallback(this, optionCount);
        task.requestAd();
    }
}
