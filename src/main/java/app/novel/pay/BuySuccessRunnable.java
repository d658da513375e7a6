/*
 * Handles a finished chapter purchase for the pay preview manager it holds. It resets the pay
 * dialog, refreshes the reader and re-enables the submit button. Then it either shows a purchase
 * notice, when the book is already on the shelf, or runs a two-step chain that adds the book.
 * Finally it hides loading, saves the auto-buy state, sets the reader page state for the current
 * chapter, closes the popup and opens the book detail page.
 */
package app.novel.pay;

import android.content.Context;
import android.text.TextUtils;

import android.view.View;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import app.ui.toast.NoticeMaker;
import app.db.download.SearchBoxDownloadDao;
import app.novel.discovery.ui.NovelLog;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.reader.novel.framework.task.TaskChain;
import reader.manager.ReaderManager;

public class BuySuccessRunnable implements Runnable {
    public final PayPreviewManager manager;

    @Override
    public void run() {
        NovelLog.logDebugWithTag("PayPreviewManager", "buySuccessed()");
        if (this.manager.payDialog != null) {
            this.manager.payDialog.hideMutiBuyView();
            this.manager.payDialog.resetDiscountState();
        }
        // Only preview modes 0 and 1 call gotoPage(-1) and ask the reader plugin to refresh after
        // the purchase.
        if (this.manager.previewMode == 1 || this.manager.previewMode == 0) {
            ReaderManager.getInstance(this.manager.context).gotoPage(-1);
            ReaderManager.getInstance(this.manager.context).sendPluginCommand("buy_success_to_refresh_reader", "");
        }
        this.manager.mSubmitButton.setClickable(true);
        BookInfo pageInfo = new BookInfo();
        pageInfo.gId = this.manager.gid;
        boolean isOnShelf = false;
        // When gid is 0 or negative no lookup is made, so isOnShelf stays false and the chain gets
        // a fresh BookInfo holding only that gid.
        if (pageInfo.gId > 0) {
            SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
            pageInfo = dao.queryBook(this.manager.gid);
            // Only a stored book of type 1 counts as on the shelf; PayChapterAction acts on types
            // 0 and 2.
            if (pageInfo != null && pageInfo.type == 1) {
                isOnShelf = true;
            }
        }
        if (isOnShelf) {
            Context context = this.manager.context;
            NoticeMaker.make(context, context.getResources().getString(R.string.novel_pay_preview_buy_successed)).show();
        } else {
            // The steps run in order: PayChapterAction adds the book to the shelf, then
            // AddToShelfTask builds the notice.
            new TaskChain("add_book_to_shelf").then(true, new PayChapterAction(this, pageInfo)).then(true, new AddToShelfTask(this)).start();
        }
        this.manager.mLoadingView.setVisibility(View.GONE);
        this.manager.lastCid = null;
        PayPreviewManager.saveAutoBuyState(this.manager);
        String result = SearchBoxDownloadDao.getInstance().getOfflineFilePath(this.manager.gid);
        // Only a stored value equal to "1" in any case selects page state 1; an empty or any other
        // value selects 3.
        if (TextUtils.isEmpty(result) || !result.equalsIgnoreCase("1")) {
            NovelLog.logDebugWithTag("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_OFF: notify payPreview hide!");
            ReaderManager.getInstance(this.manager.context).findPageByChapterId(3, this.manager.chapterStyle.chapterId);
        } else {
            NovelLog.logDebugWithTag("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_ON: notify payPreview success!");
            ReaderManager.getInstance(this.manager.context).findPageByChapterId(1, this.manager.chapterStyle.chapterId);
        }
        ReaderManager.getInstance(this.manager.context).dismissPopup();
        NovelUtility.openBookDetail(this.manager.context, String.valueOf(this.manager.gid));
    }

    public BuySuccessRunnable(PayPreviewManager manager) {
        this.manager = manager;
    }
}
