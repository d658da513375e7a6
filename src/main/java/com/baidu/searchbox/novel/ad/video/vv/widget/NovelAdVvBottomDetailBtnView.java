/*
 * Day/night-styled detail button for the ad video bottom bar. resetStyle restores the idle
 * translucent look, and playHighlightAnimation fades the card to an opaque accent colour before
 * applying the inherited highlight style; the inherited highlighted and animating flags track
 * where it is.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.example.novelaarmerge.R;

import app.media.ui.AnimationCallback;
import app.novel.discovery.ui.NovelLog;
import novel.ad.util.NovelAdUtils;

public class NovelAdVvBottomDetailBtnView extends NovelAdInnerDetailBtnView {

    public NovelAdVvBottomDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_bottom_detail_btn;
    }

    /**
     * Clears the highlighted flag and restores idle colours. Night mode uses lower alpha on white:
     * 0x19 instead of 0x33 for the card, and 0x7F instead of 0xFF for the text.
     */
    @Override
    public void resetStyle() {
        highlighted = false;
        boolean nightMode = isNightMode();
        if (btnCardView != null) {
            btnCardView.setCardBackgroundColor(nightMode ? 0x19FFFFFF : 0x33FFFFFF);
        }
        if (btnIconView != null) {
            btnIconView.setImageResource(nightMode ?
                    R.drawable.novel_ic_ad_inner_detail_btn_icon_night
                    : R.drawable.novel_ic_ad_inner_detail_btn_icon_day);
        }
        if (btnTextView != null) {
            btnTextView.setTextColor(nightMode ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }

    /**
     * Animates over 1000 ms, starting from the same card colour resetStyle sets. onBegin marks
     * animating; onEnd marks highlighted, clears animating and posts applyHighlightStyle 50 ms
     * later on a Handler bound to the looper of the thread running onEnd. If starting throws, the
     * error is logged, animating stays false and highlighted keeps its earlier value.
     */
    @Override
    public void playHighlightAnimation() {
        boolean isNightMode = isNightMode();
        animating = false;
        try {
            NovelAdUtils.startBackgroundColorAnimation(
                    btnCardView,
                    isNightMode ? 0x19FFFFFF : 0x33FFFFFF, //开始色值
                    isNightMode ? 0xFF773214 : 0xFFFF5519, //结束色值
                    1000,
                    new AnimationCallback() {
                        @Override
                        public void onEnd() {
                            highlighted = true;
                            animating = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    applyHighlightStyle();
                                }
                            }, 50L);
                        }

                        @Override
                        public void onBegin() {
                            animating = true;
                        }
                    }
            );
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }
}
