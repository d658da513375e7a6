/*
 * Danmu style view for operate entries. It inflates the operate layout and, after the base theme,
 * gives the content view the operate background and the GC84 text color, the same styling the
 * guide view applies.
 */
package com.baidu.searchbox.novel.hudong.danmu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class NovelDanmuStyleOperateView extends NovelDanmuStyleBaseView {
    public NovelDanmuStyleOperateView(Context context) {
        // Passes a null attribute set through the base two-argument constructor, which forwards it
        // unchanged.
        super(context, null);
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void applyAttributes(AttributeSet attributeSet) {
    }

    @Override // com.baidu.searchbox.novel.hudong.danmu.widget.NovelDanmuStyleBaseView, com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void findViews() {
        super.findViews();
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public int getLayoutRes() {
        return R.layout.novel_view_danmu_style_operate;
    }

    @Override // com.baidu.searchbox.novel.hudong.danmu.widget.NovelDanmuStyleBaseView, com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void applyTheme() {
        super.applyTheme();
        TextView textView = this.contentView;
        // Null when tv_content was not bound, in which case only the root styling from the base
        // applies.
        if (textView != null) {
            textView.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_danmu_style_operate_view_bg));
            this.contentView.setTextColor(NovelAdUtils.getColorById(R.color.GC84));
        }
    }
}
