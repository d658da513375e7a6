/*
 * Danmu style view for VIP entries. It inflates the VIP layout and, after the base theme, gives
 * the content view the VIP background and the NC225 text color, the only subclass here that does
 * not use GC84.
 */
package com.baidu.searchbox.novel.hudong.danmu.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class NovelDanmuStyleVipView extends NovelDanmuStyleBaseView {
    public NovelDanmuStyleVipView(Context context) {
        super(context);
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void applyAttributes(AttributeSet attributeSet) {
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public int getLayoutRes() {
        return R.layout.novel_view_danmu_style_vip;
    }

    @Override // com.baidu.searchbox.novel.hudong.danmu.widget.NovelDanmuStyleBaseView, com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void applyTheme() {
        super.applyTheme();
        // Skipped when findViews has not bound tv_content, leaving only the root styling.
        if (this.contentView != null) {
            this.contentView.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_danmu_style_vip_view_bg));
            this.contentView.setTextColor(NovelAdUtils.getColorById(R.color.NC225));
        }
    }
}
