/*
 * Runnable that restores the pay preview after a failed purchase; PayPreviewCallback.onFailed
 * posts it on the manager's handler. It makes the submit button clickable again, builds a
 * non-cancelable notice from the buy-failed string, hides the loading view, logs, and then looks
 * up the reader page for the current chapter id.
 */
package app.novel.pay;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.ui.toast.NoticeMaker;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import app.novel.discovery.ui.NovelLog;
import reader.manager.ReaderManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * Re-enables the buy button, shows the buy-failed notice and hides the loading view.
 */
public class BuyFailedNotifier implements Runnable {

	public final PayPreviewManager owner;

	@Override
	public void run() {
		// Null views are skipped, so the rest of the steps still run when a view is absent.
		if (owner.mSubmitButton != null) {
			owner.mSubmitButton.setClickable(true);
		}

		Context context = owner.context;
		if (context != null) {
			Resources resources = context.getResources();
			String text = resources.getString(R.string.novel_pay_preview_buy_failed);
			NoticeMaker.makeText(NovelRuntime.getAppContext(), text).setCancelable(false);
		}

		if (owner.mLoadingView != null) {
			owner.mLoadingView.setVisibility(View.GONE);
		}

		NovelLog.logDebugWithTag("PayPreviewManager", "buySuccessed():notify payPreview failed!");

		// chapterStyle must be non-null here; only the views and the context are checked above.
		ReaderManager.getInstance(owner.context).findPageByChapterId(0, owner.chapterStyle.chapterId);
	}

	public BuyFailedNotifier(PayPreviewManager owner) {
		this.owner = owner;
	}

}
