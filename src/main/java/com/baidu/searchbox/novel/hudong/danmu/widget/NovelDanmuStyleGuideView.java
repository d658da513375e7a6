/*
 * Danmu style view for guide entries. It inflates the guide layout and, after the base theme,
 * gives the content view the same operate background and GC84 text color that the operate view
 * uses.
 */
package com.baidu.searchbox.novel.hudong.danmu.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class NovelDanmuStyleGuideView extends NovelDanmuStyleBaseView {
    public NovelDanmuStyleGuideView(Context context) {
        super(context);
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void applyAttributes(AttributeSet attributeSet) {
    }

    @Override // com.baidu.searchbox.novel.hudong.danmu.widget.NovelDanmuStyleBaseView, com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void findViews() {
        // Adds nothing to the base binding of root_layout and tv_content.
        super.findViews();
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public int getLayoutRes() {
        return R.layout.novel_view_danmu_style_guide;
    }

    @Override // com.baidu.searchbox.novel.hudong.danmu.widget.NovelDanmuStyleBaseView, com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void applyTheme() {
        super.applyTheme();
        if (this.contentView != null) {
            // Reuses the operate-view background drawable rather than a guide-specific one.
            this.contentView.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_danmu_style_operate_view_bg));
            this.contentView.setTextColor(NovelAdUtils.getColorById(R.color.GC84));
        }
    }
}
