/*
 * A text label that marks a video as an ad at the top of the player. refreshTheme makes it
 * half-transparent white at night and opaque white by day.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * Video ad top ad tag view
 */
public class NovelAdVvTopAdTagView extends BaseNovelCustomView {

    public NovelAdVvTopAdTagView(Context context, AttributeSet attrs) {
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
        adTagText = (TextView) findViewById(R.id.tv_ad_tag);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_top_ad_tag;
    }

    /**
     * This class only sets the text colour and never sets the text itself.
     */
    @Override
    public void refreshTheme() {
        boolean night = isNightMode();

        if (adTagText != null) {
            adTagText.setTextColor(night ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }

    public TextView adTagText;
}
