/*
 * Play icon view for the ad video that switches its image between a day and a night drawable each
 * time updateTheme runs.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvPlayIconView extends BaseNovelCustomView {

    public ImageView playIcon;

    public NovelAdVvPlayIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_play_icon;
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
        playIcon = findViewById(R.id.iv_play_icon);
    }

    /**
     * Only the image changes with the theme; if the icon view is missing from the layout, the call
     * does nothing.
     */
    @Override
    public void updateTheme() {
        if (playIcon != null) {
            playIcon.setImageResource(isNightMode() ?
                    R.drawable.novel_ic_video_play_icon_night : R.drawable.novel_ic_video_play_icon_day
            );
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initState() {

    }
}
