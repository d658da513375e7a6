/*
 * Slide listener for a SlidingPaneLayout that forwards each event to the activity's two optional
 * slide listeners and moves the activity content through applySlideOffset. Sliding fades the mask
 * view and shifts the content; closing resets the offset to 0; opening the pane finishes the
 * activity with no transition animation.
 */
package app.ui.toolbar2;

import android.view.View;

import com.baidu.searchbox.appframework.BaseActivity;
import com.baidu.searchbox.widget.SlidingPaneLayout;

public class PanelSlideListener implements SlidingPaneLayout.SlideListener {
    public final BaseActivity alphaBase;
    public final int slideRange;

    @Override // com.baidu.searchbox.widget.SlidingPaneLayout.SlideListener
    public void onPanelOpened(View panel) {
        SlidingPaneLayout.SlideListener slideListener = this.alphaBase.slideListener;
        if (slideListener != null) {
            slideListener.onPanelOpened(panel);
        }
        SlidingPaneLayout.SlideListener extraListener = this.alphaBase.extraSlideListener;
        if (extraListener != null) {
            extraListener.onPanelOpened(panel);
        }
        // The offset reset and shadow removal happen before finish.
        this.alphaBase.applySlideOffset(0.0f);
        SlidingPaneLayout slidingPaneLayout = this.alphaBase.slideHelper.slidingPaneLayout;
        if (slidingPaneLayout != null) {
            slidingPaneLayout.setShadowDrawable(null);
        }
        this.alphaBase.finish();
        // Zero enter and exit animations, so the activity disappears without a transition once the
        // pane opens.
        this.alphaBase.overridePendingTransition(0, 0);
    }

    @Override // com.baidu.searchbox.widget.SlidingPaneLayout.SlideListener
    public void onPanelClosed(View panel) {
        SlidingPaneLayout.SlideListener slideListener = this.alphaBase.slideListener;
        if (slideListener != null) {
            slideListener.onPanelClosed(panel);
        }
        SlidingPaneLayout.SlideListener extraListener = this.alphaBase.extraSlideListener;
        if (extraListener != null) {
            extraListener.onPanelClosed(panel);
        }
        this.alphaBase.applySlideOffset(0.0f);
    }

    @Override // com.baidu.searchbox.widget.SlidingPaneLayout.SlideListener
    public void onPanelSlide(View panel, float slideOffset) {
        if (this.alphaBase.slideHelper.maskView != null) {
            // Mask alpha is 1 minus the slide offset, clamped below at 0.
            float alpha = 1.0f - slideOffset;
            View maskView = this.alphaBase.slideHelper.maskView;
            if (alpha < 0.0f) {
                alpha = 0.0f;
            }
            maskView.setAlpha(alpha);
        }
        SlidingPaneLayout.SlideListener slideListener = this.alphaBase.slideListener;
        if (slideListener != null) {
            slideListener.onPanelSlide(panel, slideOffset);
        }
        SlidingPaneLayout.SlideListener extraListener = this.alphaBase.extraSlideListener;
        if (extraListener != null) {
            extraListener.onPanelSlide(panel, slideOffset);
        }
        // The shift runs from minus a quarter of slideRange at offset 0 up to 0 at offset 1.
        // Example: slideRange 1000 gives a quarter of 250, so offset 0.5 yields 125 - 250 = -125.
        int range = this.slideRange;
        float scaled = (range >> 2) * slideOffset;
        int quarterRange = range >> 2;
        float offset = scaled - quarterRange;
        this.alphaBase.applySlideOffset(offset);
    }

    public PanelSlideListener(BaseActivity baseActivity, int range) {
        this.alphaBase = baseActivity;
        this.slideRange = range;
    }
}
