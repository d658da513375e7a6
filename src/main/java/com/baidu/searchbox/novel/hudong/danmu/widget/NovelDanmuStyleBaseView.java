/*
 * Shared base for danmu style views. findViews binds the root and the content text view from the
 * subclass layout. applyTheme sets or clears the root's self-style background. Each subclass calls
 * super.applyTheme first and then styles the content view. setListeners and onPrepare do nothing,
 * and isSupported returns false.
 */
package com.baidu.searchbox.novel.hudong.danmu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public abstract class NovelDanmuStyleBaseView extends BaseNovelCustomView {
    public TextView contentView;
    public View rootLayout;
    /**
     * When true, applyTheme gives the root the self-style background; when false, it clears the
     * root background to null.
     */
    public boolean selfStyle;

    public NovelDanmuStyleBaseView(Context context) {
        super(context, null);
    }

    public NovelDanmuStyleBaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void setListeners() {
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void onPrepare() {
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public void findViews() {
        // Both ids must exist in the layout from getLayoutRes. A missing id leaves the field null,
        // which the applyTheme null checks allow.
        this.rootLayout = findViewById(R.id.root_layout);
        this.contentView = (TextView) findViewById(R.id.tv_content);
    }

    @Override // com.baidu.searchbox.novel.common.widget.BaseNovelCustomView
    public boolean isSupported() {
        return false;
    }

    @Override
    public void applyTheme() {
        View root = this.rootLayout;
        if (root != null) {
            root.setBackground(this.selfStyle ? NovelAdUtils.getDrawableById(R.drawable.novel_danmu_style_self_bg) : null);
        }
    }
}
