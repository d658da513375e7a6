/*
 * Full-screen, focusable popup that hosts the pay preview layout and turns dismiss requests into
 * exit animations. Taps on the top area and back or menu key-ups both call dismiss. dismiss hides
 * the soft keyboard and, when a listener is set, animates the listener's panels out. Removing the
 * window itself is left to dismissSuper.
 */
package app.novel.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import novel.pay.preview.PayPreviewPopup;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.novel.reader.ui.NovelCommonUtils;
import lib.stats.tracker.click.ViewClickTracker;

public class PayPopupWindow extends PopupWindow implements View.OnClickListener {
    public View anchorView;
    public final ViewGroup activityContainer;
    public ViewGroup containerRoot;
    public Context context;
    /**
     * When set, this must be a PayPreviewPopup, since dismiss casts it.
     */
    public PayPopupListener listener;

    @SuppressLint({"PrivateResource"})
    public PayPopupWindow(View anchorView) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = anchorView.getContext();
        this.anchorView = anchorView;
        this.context.getResources();
        // containerRoot is still null at this point, so the layout is inflated without a parent.
        ViewGroup root = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.novel_pay_popup, this.containerRoot, false);
        root.findViewById(R.id.top_view).setOnClickListener(this);
        this.containerRoot = (ViewGroup) root.findViewById(R.id.container_root);
        this.activityContainer = (ViewGroup) root.findViewById(R.id.pay_popup_activity_container);
        setContentView(root);
        setTouchable(true);
        // Focus lets the content view receive the key events that PopupKeyListener handles.
        setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        // The popup can sit with the soft keyboard.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setBackgroundDrawable(new ColorDrawable(NovelAdUtils.getColorById(R.color.transparent)));
        setOutsideTouchable(true);
        getContentView().setOnKeyListener(new PopupKeyListener(this));
    }

    @Override
    public void dismiss() {
        NovelCommonUtils.hideSoftInput(this.anchorView);
        PayPopupListener popupListener = this.listener;
        if (popupListener != null) {
            PayPreviewPopup popup = (PayPreviewPopup) popupListener;
            NovelCommonUtils.hideSoftInput(popup.mutiBuyView);
            View halfBuyView = popup.halfBuyView;
            // A hidden half-buy view gets no animation.
            if (halfBuyView != null && halfBuyView.getVisibility() == View.VISIBLE) {
                // When the half-buy panel was shown on top of the multi-buy view, it slides out to
                // the right and the method returns, so the multi-buy view stays up.
                popup.halfBuyView.startAnimation(popup.halfBuyShown ? popup.slideOutToRightAnimation : popup.slideOutAnimation);
                if (popup.mutiBuyView != null && popup.halfBuyShown) {
                    return;
                }
            }
            View discountView = popup.discountView;
            if (discountView != null) {
                discountView.startAnimation(popup.discountShown ? popup.slideOutToRightAnimation : popup.slideOutAnimation);
                // The discount panel follows the same rule: if it was shown over the multi-buy
                // view, only it leaves.
                if (popup.mutiBuyView != null && popup.discountShown) {
                    return;
                }
            }
            // Full close: the content fades, the multi-buy and account panels slide out, and the
            // discount state is reset.
            View contentGroup = popup.contentGroup;
            if (contentGroup != null) {
                contentGroup.startAnimation(popup.fadeOutAnimation);
            }
            View mutiBuyView = popup.mutiBuyView;
            if (mutiBuyView != null) {
                mutiBuyView.startAnimation(popup.slideOutAnimation);
            }
            View accountView = popup.accountView;
            if (accountView != null) {
                accountView.startAnimation(popup.slideOutAnimation);
            }
            popup.resetDiscountState();
        }
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.track(v);
        dismiss();
    }

    public ViewGroup getContainerRoot() {
        return this.containerRoot;
    }

    /**
     * The only path here that actually removes the window.
     */
    public void dismissSuper() {
        super.dismiss();
    }
}
