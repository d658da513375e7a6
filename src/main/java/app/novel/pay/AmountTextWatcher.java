/*
 * Checks the chapter count typed into the pay popup's quantity field and writes the result into
 * the shared PayPreviewPopup state. On every change the total text is first reset to "--". Blank,
 * unparsable, non-positive or above-maximum input does the same reset: selectedChapterNum goes to
 * 0, the total is updated with 0, the VIP texts and coupon tip are cleared, and the pay button is
 * disabled. A count from 1 to mutiBuyData.maxCount is stored and handed to the popup listener.
 * Input above the maximum is then written back as maxCount.
 */
package app.novel.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import novel.pay.preview.PayPreviewPopup;

public class AmountTextWatcher implements TextWatcher {

    public final PayPreviewPopup pay;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public AmountTextWatcher(PayPreviewPopup payPopupWindow) {
        this.pay = payPopupWindow;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any exception in the body, including NumberFormatException from parseInt, lands in the
        // catch below, which applies the same reset.
        try {
            PayPreviewPopup.updateTotalTextFor(this.pay, "--");
            // Without purchase data, or with a non-positive maximum, no count can be valid, so the
            // selection is reset before the text is even read.
            if (charSequence == null || this.pay.mutiBuyData == null || this.pay.mutiBuyData.maxCount <= 0) {
                this.pay.selectedChapterNum = 0;
                this.pay.updateTotalPayCount(this.pay.selectedChapterNum);
                this.pay.setSelfVipTexts("");
                this.pay.hideCouponTip();
                if (this.pay.payButton != null) {
                    PayPreviewPopup.hideSelectedTagContainer(this.pay);
                    this.pay.payButton.setEnabled(false);
                    this.pay.hideCouponButton();
                    return;
                }
                return;
            }
            int maxCount = this.pay.mutiBuyData.maxCount;
            // Empty text resets the same way as invalid input and also hides selfChargeText.
            if (TextUtils.isEmpty(charSequence.toString())) {
                this.pay.selectedChapterNum = 0;
                this.pay.updateTotalPayCount(this.pay.selectedChapterNum);
                this.pay.setSelfVipTexts("");
                this.pay.hideCouponTip();
                if (this.pay.payButton != null) {
                    PayPreviewPopup.hideSelectedTagContainer(this.pay);
                    this.pay.payButton.setEnabled(false);
                    this.pay.hideCouponButton();
                }
                if (this.pay.selfChargeText != null) {
                    // INVISIBLE hides the self-charge text but keeps its layout space.
                    this.pay.selfChargeText.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            }
            // Text that is not digits, or a number beyond int range, throws here; "-3" parses to
            // -3 and takes the reset branch below.
            int parseInt = Integer.parseInt(charSequence.toString());
            // The valid range is 1 to maxCount inclusive: with maxCount 50, the values 1 and 50
            // pass and 0 and 51 reset. Unlike the earlier branches, the tag container is hidden
            // here even when there is no pay button.
            if (parseInt <= 0 || parseInt > maxCount) {
                this.pay.selectedChapterNum = 0;
                this.pay.updateTotalPayCount(this.pay.selectedChapterNum);
                this.pay.setSelfVipTexts("");
                this.pay.hideCouponTip();
                PayPreviewPopup.hideSelectedTagContainer(this.pay);
                if (this.pay.payButton != null) {
                    this.pay.payButton.setEnabled(false);
                    this.pay.hideCouponButton();
                }
            } else if (this.pay.listener != null) {
                this.pay.selectedChapterNum = parseInt;
                this.pay.listener.onChapterSelected(parseInt);
                if (this.pay.payButton != null) {
                    this.pay.payButton.setEnabled(false);
                    this.pay.hideCouponButton();
                }
                // lastInputCount records the last accepted count and is set only on this path.
                this.pay.lastInputCount = this.pay.selectedChapterNum;
            }
            // Clamping runs after the reset above: with maxCount 50 and input 73, the selection
            // first drops to 0 and then the field is rewritten to 50.
            if (parseInt > maxCount) {
                this.pay.setEditTextValue(maxCount);
            }
        } catch (Exception e) {
            // In this path the tag view is hidden directly, and only when a pay button exists.
            this.pay.selectedChapterNum = 0;
            this.pay.updateTotalPayCount(this.pay.selectedChapterNum);
            this.pay.setSelfVipTexts("");
            this.pay.hideCouponTip();
            if (this.pay.payButton != null) {
                View view = this.pay.selectedTagContainer;
                if (view != null) {
                    // GONE removes the tag area from layout, matching hideTagArea in the other
                    // branches.
                    view.setVisibility(View.GONE);
                }
                this.pay.payButton.setEnabled(false);
                this.pay.hideCouponButton();
            }
        }
    }
}
