/*
 * Reacts to pay manager callbacks for the preview popup. A failure shows a toast, and buy info is
 * ignored. An auto-buy status runs the popup's closing animations and then, depending on the
 * half-buy indexes, resumes payment, reopens multi-buy or resets the discount state. The popup is
 * reached through the click listener's host field.
 */
package app.novel.pay;

import android.view.View;
import android.view.ViewGroup;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import com.example.novelaarmerge.R;
import app.novel.pay.model.BonusInfo;
import novel.pay.preview.PayPreviewPopup;
import app.ui.toast.NoticeMaker;

public class PayPreviewListener implements NovelPayManager.PayCallback {
    public final PayButtonClickListener host;

    @Override
    public void onBuyInfo(BonusInfo buyInfo) {
    }

    public PayPreviewListener(PayButtonClickListener payPreviewManager) {
        this.host = payPreviewManager;
    }

    @Override
    public void onFailed() {
        NoticeMaker.makeTextById(NovelRuntime.getAppContext(), R.string.novel_pay_preview_buy_failed).show(false);
    }

    @Override
    public void onAutoBuyStatus(int status) {
        // When the half-buy panel is shown it slides out to the right; otherwise the plain
        // slide-out animation is used.
        PayPreviewPopup pay = this.host.host;
        View halfBuyView = pay.halfBuyView;
        if (halfBuyView != null) {
            halfBuyView.startAnimation(pay.halfBuyShown ? pay.slideOutToRightAnimation : pay.slideOutAnimation);
        }
        PayPreviewPopup pay2 = this.host.host;
        ViewGroup contentGroup = pay2.contentGroup;
        if (contentGroup != null) {
            contentGroup.startAnimation(pay2.fadeOutAnimation);
        }
        PayPreviewPopup pay3 = this.host.host;
        // Payment resumes when the selected half-buy index is at or past the default. With default
        // 2 and selected 3, resumePay runs and then the check below fails, so resetDiscountState
        // also runs.
        if (pay3.halfBuySelectedIndex >= pay3.halfBuyDefaultIndex) {
            NovelPayManager.getInstance().resumePay(this.host.host.context);
        }
        PayPreviewPopup pay4 = this.host.host;
        // Only a shown half-buy panel with a selection before the default, such as selected 1 and
        // default 2, goes back to multi-buy; this skips resetDiscountState.
        if (pay4.halfBuyShown && pay4.halfBuySelectedIndex < pay4.halfBuyDefaultIndex) {
            PayPreviewPopup.PayPreviewListener paylistener = pay4.listener;
            if (paylistener != null) {
                paylistener.onMutiBuyShown();
                return;
            }
            return;
        }
        this.host.host.resetDiscountState();
    }
}
