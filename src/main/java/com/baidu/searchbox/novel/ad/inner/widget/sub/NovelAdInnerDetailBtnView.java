package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * The "details" button of an in-reader ad card. Some time after the card shows, updateView turns
 * it from its plain look to the orange highlight; resetState (and onHide) bring the plain look back.
 * Subclasses give their own layout, plain look and highlight animation.
 */
public class NovelAdInnerDetailBtnView extends BaseNovelCustomView {

    /** Told when the button is clicked. */
    public interface Callback {
        default void onClicked() {
        }
    }

    /** Set once the highlight is shown; the theme then keeps the orange look. */
    public boolean highlighted;
    /** Set while a highlight animation runs. */
    public boolean animating;

    public RelativeCardView btnCardView;
    public ImageView btnIconView;
    public TextView btnTextView;

    public Callback callback;

    public NovelAdInnerDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_inner_detail_btn;
    }

    @Override
    public boolean enableNightMode() {
        return true;
    }

    @Override
    public void initViews() {
        btnCardView = findViewById(R.id.detail_btn_root_layout);
        btnIconView = findViewById(R.id.detail_btn_icon);
        btnTextView = findViewById(R.id.detail_btn_desc);
    }

    @Override
    public void updateTheme() {
        if (highlighted) {
            applyHighlightStyle();
        } else if (!animating) {
            resetStyle();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (callback != null) {
            callback.onClicked();
        }
        return handled;
    }

    /** Shows the highlight unless it is already shown or on its way. */
    public void updateView() {
        if (!highlighted && !animating) {
            playHighlightAnimation();
        }
    }

    /** Holds the button whose look a DetailBtnOuterRunner brings up to date on the main thread. */
    public static class StatusCallback {
        public final NovelAdInnerDetailBtnView outer;

        public StatusCallback(NovelAdInnerDetailBtnView outer) {
            this.outer = outer;
        }
    }

    /** Brings the button's look up to its state (highlighted or plain). */
    public void updateStatus() {
        updateTheme();
    }

    /** Back to the plain look. */
    public void resetState() {
        highlighted = false;
        animating = false;
        resetStyle();
    }

    public void onHide() {
        resetState();
    }

    /** A card shows the button highlighted from the start. */
    public void applyCardStyle() {
        highlighted = true;
        applyHighlightStyle();
    }

    public void resetStyle() {
        highlighted = false;
        boolean nightMode = isNightMode();
        if (btnCardView != null) {
            btnCardView.setCardBackgroundColor(nightMode ? 0xFF2A2A2A : 0xFFF2F2F2);
        }
        if (btnIconView != null) {
            btnIconView.setImageResource(nightMode ? R.drawable.novel_ic_ad_inner_detail_btn_icon_night
                    : R.drawable.novel_ic_ad_inner_detail_btn_icon_day);
        }
        if (btnTextView != null) {
            btnTextView.setTextColor(nightMode ? 0xFF999999 : 0xFF333333);
        }
    }

    /** The plain button has no animation: the highlight shows at once. */
    public void playHighlightAnimation() {
        highlighted = true;
        animating = false;
        applyHighlightStyle();
    }

    public void applyHighlightStyle() {
        boolean nightMode = isNightMode();
        if (btnCardView != null) {
            btnCardView.setCardBackgroundColor(nightMode ? 0xFF773214 : 0xFFFF5519);
        }
        if (btnIconView != null) {
            btnIconView.setImageResource(nightMode ? R.drawable.novel_ic_ad_inner_detail_btn_icon_night
                    : R.drawable.novel_ic_ad_inner_detail_btn_icon_day);
        }
        if (btnTextView != null) {
            btnTextView.setTextColor(nightMode ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }
}
