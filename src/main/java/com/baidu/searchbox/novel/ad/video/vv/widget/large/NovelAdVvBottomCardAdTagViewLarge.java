/*
 * The ad tag on the bottom card in large mode: a card container that holds a text label.
 * refreshTheme tints the card background with a faint translucent overlay and greys the text. The
 * public fields let NovelAdVvBottomViewAdTagViewLarge reuse the same lookups with its own colours.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * Video ad tag view on the bottom card in large mode
 */
public class NovelAdVvBottomCardAdTagViewLarge extends BaseNovelCustomView {

    public NovelAdVvBottomCardAdTagViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public boolean enableNightMode() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        bottomCardAdTagRootView = (RelativeCardView) findViewById(R.id.bottom_card_ad_tag_root_layout);
        adTagText = (TextView) findViewById(R.id.tv_ad_tag);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_bottom_card_ad_tag_large;
    }

    @Override
    public void refreshTheme() {
        boolean night = isNightMode();

        if (bottomCardAdTagRootView != null) {
            // The background alpha is 0x0F, about 6% opacity: a faint white tint at night and a
            // faint black tint by day.
            bottomCardAdTagRootView.setCardBackgroundColor(night ? 0x0FFFFFFF : 0x0F000000);
        }
        if (adTagText != null) {
            // The text is a darker grey at night than by day.
            adTagText.setTextColor(night ? 0xFF444444 : 0xFF999999);
        }
    }

    /**
     * Both fields are assigned in initViews and are also read by the subclass's refreshTheme.
     */
    public RelativeCardView bottomCardAdTagRootView;
    public TextView adTagText;
}
