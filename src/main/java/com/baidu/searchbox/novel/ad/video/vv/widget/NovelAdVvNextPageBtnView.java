/*
 * Next-page button for the ad video view; updateTheme gives its text view a stroke background and
 * text colour chosen by day/night mode.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvNextPageBtnView extends BaseNovelCustomView {

    public TextView nextPageText;

    public NovelAdVvNextPageBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_next_page_btn;
    }

    @Override
    public boolean isAutoInflate() {
        return true;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        // Do nothing.
    }

    @Override
    public void initViews() {
        nextPageText = findViewById(R.id.tv_next_page);
    }

    /**
     * Night mode uses half-alpha white (0x7FFFFFFF) for the text together with the matching stroke
     * drawable, while day mode uses opaque white. If the text view was not found, nothing changes.
     */
    @Override
    public void updateTheme() {
        boolean isNightMode = isNightMode();
        if (nextPageText != null) {
            nextPageText.setBackgroundResource(isNightMode
                    ? R.drawable.novel_bg_shape_stroke_color_7fffffff_corners_4
                    : R.drawable.novel_bg_shape_stroke_color_ffffffff_corners_4
            );
            nextPageText.setTextColor(isNightMode ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initState() {

    }
}
