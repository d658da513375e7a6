/*
 * Gift-reward banner for the top of the novel reader, built on NovelReaderTopNoticeBaseView by
 * overriding its layout, view-binding and night-mode hooks. initViews binds the child views by id
 * and loads a background into bannerLayout from a day-only resource name. updateNightMode recolors
 * the top placeholder and shows or hides a mask view, so the banner image stays the same at night
 * and only the overlay changes.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.reader.ui.NovelShelfImageLoader;

/**
 * 礼物打赏小说阅读器顶部提示
 */ 
public class NovelReaderTopNoticeViewGiftReward extends NovelReaderTopNoticeBaseView{
    public NovelContainerImageView iconImageView;

    public TextView titleView;
    public TextView buttonView;
    public RelativeLayout bannerLayout;

    public View topPlaceholderView;
    public View nightMaskView;

    public NovelReaderTopNoticeViewGiftReward(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_reader_top_notice_gift_reward;
    }

    /**
     * The icon is kept out of the global color filter, so any night dimming must come from
     * nightMaskView. The banner background is loaded by its resource name as a string, and only a
     * day name exists.
     */
    @Override
    public void initViews() {
        topPlaceholderView = findViewById(R.id.v_top_placeholder_view);
        titleView = findViewById(R.id.tv_title);
        buttonView = findViewById(R.id.tv_button);
        nightMaskView = findViewById(R.id.v_night_mask);
        iconImageView = findViewById(R.id.sd_icon);
        bannerLayout = findViewById(R.id.rl_banner_layout);

        if(iconImageView != null){
            iconImageView.setUseGlobalColorFilter(false);
        }

        //without night image
        new NovelShelfImageLoader().loadShelfImage(getContext(), getResources(), bannerLayout,
                "novel_bg_reader_top_notice_view_gift_reward_day");
    }

    @Override
    public void updateNightMode() {
        boolean isNightMode = isNightMode();
        if(topPlaceholderView != null){
            // Both colors have a full alpha byte, so the placeholder strip is opaque in either
            // mode. The same value pair is repeated in the other top-notice views.
            topPlaceholderView.setBackgroundColor(isNightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        if(nightMaskView != null){
            // The mask is the only night treatment for the banner, because the loaded background
            // has no night variant.
            nightMaskView.setVisibility(isNightMode ? View.VISIBLE : View.GONE);
        }
    }
}
