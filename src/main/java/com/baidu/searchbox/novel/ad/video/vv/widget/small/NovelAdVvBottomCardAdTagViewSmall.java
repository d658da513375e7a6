package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * The "ad" tag on the bottom card of a small video ad: a faint card with grey text, the same look
 * as the large card's tag. Subclasses recolour cardView and adTagText.
 */
public class NovelAdVvBottomCardAdTagViewSmall extends BaseNovelCustomView {

    public RelativeCardView cardView;
    public TextView adTagText;

    public NovelAdVvBottomCardAdTagViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_bottom_card_ad_tag_small;
    }

    @Override
    public boolean enableNightMode() {
        return true;
    }

    @Override
    public void initViews() {
        cardView = findViewById(R.id.bottom_card_ad_tag_root_layout);
        adTagText = findViewById(R.id.tv_ad_tag);
    }

    @Override
    public void applyTheme() {
        boolean night = isNightMode();
        if (cardView != null) {
            cardView.setCardBackgroundColor(night ? 0x0FFFFFFF : 0x0F000000);
        }
        if (adTagText != null) {
            adTagText.setTextColor(night ? 0xFF444444 : 0xFF999999);
        }
    }
}
