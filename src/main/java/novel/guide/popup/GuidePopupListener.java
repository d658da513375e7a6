/*
 * Handles the two outcomes of a bonus dialog shown over the float guide activity. Each outcome
 * reports a click on the second pay page and then finishes the activity. Cancelling also shows a
 * notice.
 */
package novel.guide.popup;

import app.ui.toast.NoticeMaker;
import app.novel.pay.model.BonusInfo;

import app.novel.dialogs.PayPreviewDialog.BonusDialogListener;
import app.novel.pay.NovelPayManager;
import app.novel.pay.PayStatistics;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

public class GuidePopupListener implements BonusDialogListener {

    public final NovelFloatGuideActivity activity;

    public GuidePopupListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        PayStatistics.reportSecondPage("click", "popupcancel");
        // The notice is built from the application context, so it does not depend on the activity
        // that is finished two steps later.
        NoticeMaker.make(NovelRuntime.getAppContext(),
             R.string.novel_pay_preview_total_pay_whole_book_cancel)
                .setCancelable(false);
        activity.finish();
    }

    @Override
    public void onConfirm(BonusInfo buyInfo) {
        // The buy info reaches the pay manager singleton before the click is reported and the
        // activity closes.
        NovelPayManager.getInstance().onBuyInfoResult(buyInfo);
        PayStatistics.reportSecondPage("click", "popupyes");
        activity.finish();
    }
}
