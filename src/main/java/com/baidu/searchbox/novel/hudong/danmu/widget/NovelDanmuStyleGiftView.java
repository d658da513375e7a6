/*
 * Danmu style view for gift entries. It inflates the gift layout and, after the base theme, gives
 * the content view the gift background and the GC84 text color.
 */
package com.baidu.searchbox.novel.hudong.danmu.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class NovelDanmuStyleGiftView extends NovelDanmuStyleBaseView {
    public NovelDanmuStyleGiftView(Context context) {
        super(context);
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void applyAttributes(AttributeSet attributeSet) {
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public int getLayoutRes() {
        return R.layout.novel_view_danmu_style_gift;
    }

    @Override // com.baidu.searchbox.novel.hudong.danmu.widget.NovelDanmuStyleBaseView, com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void applyTheme() {
        super.applyTheme();
        // Skipped when findViews has not bound tv_content, so only the base root styling applies
        // then.
        if (this.contentView != null) {
            this.contentView.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_danmu_style_gift_view_bg));
            this.contentView.setTextColor(NovelAdUtils.getColorById(R.color.GC84));
        }
    }
}
