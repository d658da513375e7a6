package app.novel.pay;

import android.view.View;
import android.view.ViewGroup;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import com.example.novelaarmerge.R;
import app.novel.pay.model.BonusInfo;
import novel.pay.preview.PayPreviewPopup;
import app.ui.toast.NoticeMaker;

public class PayPreviewListener implements NovelPayManager.PayCallback {
    public final UiThreadPoster host;

    /**
     * Does nothing; buy info is not used on this path.
     */
    @Override
    public void onBuyInfo(BonusInfo buyInfo) {
    }

    public PayPreviewListener(UiThreadPoster payPreviewManager) {
        this.host = payPreviewManager;
    }

    @Override
    public void onFailed() {
        NoticeMaker.makeTextById(NovelRuntime.getAppContext(), R.string.novel_pay_preview_buy_failed).show(false);
    }

    /**
     * The status argument is ignored. Both views animate out first, and then the selected index
     * decides the next step.
     */
    @Override
    public void onAutoBuyStatus(int status) {
        PayPreviewPopup pay = this.host.panel;
        View halfBuyView = pay.halfBuyView;
        if (halfBuyView != null) {
            halfBuyView.startAnimation(pay.halfBuyShown ? pay.slideOutToRightAnimation : pay.discountOutAnimation);
        }
        PayPreviewPopup pay2 = this.host.panel;
        ViewGroup contentGroup = pay2.contentGroup;
        if (contentGroup != null) {
            contentGroup.startAnimation(pay2.fadeOutAnimation);
        }
        PayPreviewPopup pay3 = this.host.panel;
        // The index has reached the limit, so payment resumes. Multi-buy does not apply.
        if (pay3.halfBuySelectedIndex >= pay3.maxSelectIndex) {
            NovelPayManager.getInstance().resumePay(this.host.panel.context);
        }
        PayPreviewPopup pay4 = this.host.panel;
        // Returns without resetDiscountState, so the discount state stays while the multi-buy view
        // is shown. In every other case it is reset.
        if (pay4.halfBuyShown && pay4.halfBuySelectedIndex < pay4.maxSelectIndex) {
            PayPreviewPopup.PayPreviewListener paylistener = pay4.listener;
            if (paylistener != null) {
                paylistener.onMutiBuyShown();
                return;
            }
            return;
        }
        this.host.panel.resetDiscountState();
    }
}
