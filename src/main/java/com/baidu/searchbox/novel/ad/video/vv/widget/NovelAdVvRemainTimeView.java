/*
 * Shows a video ad's remaining play time as one text label, and hides the whole view when there is
 * nothing to show. The caller drives it through showRemainTime. initViews finds the label in the
 * inflated layout, and refreshTheme recolours it for day or night mode.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * Video ad remaining play time view.
 */
public class NovelAdVvRemainTimeView extends BaseNovelCustomView {

    public NovelAdVvRemainTimeView(Context context, AttributeSet attrs) {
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
        remainTimeText = (TextView) findViewById(R.id.tv_ad_remain_time);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_remain_time;
    }

    @Override
    public void refreshTheme() {
        boolean night = isNightMode();

        if (remainTimeText != null) {
            remainTimeText.setTextColor(night ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }

    /**
     * A false flag, a null string or an empty string each hide the view. Otherwise the text is
     * updated on every call, while theming and showing happen only when the view goes from not
     * visible to visible.
     */
    public void showRemainTime(boolean visible, String timeText) {
        if (!visible || TextUtils.isEmpty(timeText)) {
           setVisibility(View.GONE);
           return;
        }

        if (remainTimeText != null) {
            remainTimeText.setText(timeText);
        }

        // When the view is already visible, updating the text is enough, so repeated ticks skip
        // the theme and visibility work.
        if (getVisibility() == View.VISIBLE) {
            return;
        }

        // The theme is applied before the view is shown, so the label first appears in the current
        // day or night colour.
        refreshTheme();

        setVisibility(View.VISIBLE);
    }

    /**
     * Stays null until initViews finds the label, which is why every use checks for null.
     */
    public TextView remainTimeText;
}
