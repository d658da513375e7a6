/*
 * Renders the next-page button of the end-frame overlay as a text view whose outlined background
 * and text color follow the night mode setting.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * 横版视频广告尾帧浮层--下一页组件
 */
public class NovelAdHvNextPageBtnView extends BaseNovelCustomView {

    public TextView pageText;

    public NovelAdHvNextPageBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public boolean shouldUseLayout() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void findViews() {
        pageText = this.findViewById(R.id.tv_next_page);

    }

    /**
     * No listener is set here; the overlay registers itself as this view's click handler.
     */
    @Override
    public void bindClickListeners() {

    }

    @Override
    public void updateTheme() {
        boolean isNightMode = isNightMode();
        if (pageText != null) {
            // Night mode uses the half-transparent white outline and text, and day mode uses solid
            // white, matching the overlay's name text.
            pageText.setBackgroundResource(isNightMode ? R.drawable
                    .novel_bg_shape_stroke_color_7fffffff_corners_4 : R.drawable
                    .novel_bg_shape_stroke_color_ffffffff_corners_4);
            pageText.setTextColor(isNightMode ? 0x7fffffff : Color.WHITE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.novel_view_ad_hv_next_page_btn;
    }
}
