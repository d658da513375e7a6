/*
 * VIP banner for the top of the novel reader, built on NovelReaderTopNoticeBaseView like the other
 * top notices. initViews binds the title, description and button texts together with the
 * placeholder and mask views, then loads a day-only background into bannerLayout by resource name.
 * updateNightMode sets the placeholder's opaque color and shows the mask at night; the banner
 * image itself is never swapped.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.ui.NovelShelfImageLoader;

/**
 * VIP 小说阅读器顶部提示
 */ 
public class NovelReaderTopNoticeViewVIP extends NovelReaderTopNoticeBaseView{
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;

    public RelativeLayout bannerLayout;
    public View topPlaceholderView;
    public View nightMaskView;

    public NovelReaderTopNoticeViewVIP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_reader_top_notice_vip;
    }

    /**
     * This view has no image view of its own, so unlike the gift-reward notice it makes no
     * color-filter call. Its only image is the banner background loaded below.
     */
    @Override
    public void initViews() {
        topPlaceholderView = findViewById(R.id.v_top_placeholder_view);
        bannerLayout = findViewById(R.id.rl_banner_layout);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        buttonView = findViewById(R.id.tv_button);
        nightMaskView = findViewById(R.id.v_night_mask);

        //without night image
        new NovelShelfImageLoader().loadShelfImage(getContext(), getResources(), bannerLayout,
                "novel_bg_reader_top_notice_view_vip_day");
    }

    @Override
    public void updateNightMode() {
        boolean isNightMode = isNightMode();
        if(topPlaceholderView != null){
            topPlaceholderView.setBackgroundColor(isNightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        // The mask covers the day-only banner background at night.
        if(nightMaskView != null){
            nightMaskView.setVisibility(isNightMode ? View.VISIBLE : View.GONE);
        }
    }
}
