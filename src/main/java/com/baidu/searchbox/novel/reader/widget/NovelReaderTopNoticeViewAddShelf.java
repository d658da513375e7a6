/*
 * A top notice that prompts to add the book to the shelf. initViews finds the banner's parts in
 * its layout, and updateUI switches the placeholder color, banner drawable and night mask between
 * day and night. Taps and swipes are handled by the base class.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelReaderTopNoticeViewAddShelf extends NovelReaderTopNoticeBaseView {

    public View placeholderView;
    public RelativeLayout bannerLayout;
    public TextView titleText;
    public TextView descText;
    public TextView buttonText;
    public NovelContainerImageView iconImage;
    public View nightMaskView;

    public NovelReaderTopNoticeViewAddShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        placeholderView = findViewById(R.id.v_top_placeholder_view);
        bannerLayout = findViewById(R.id.rl_banner_layout);
        titleText = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
        buttonText = findViewById(R.id.tv_button);
        iconImage = findViewById(R.id.sdv_icon);
        nightMaskView = findViewById(R.id.v_night_mask);
        if (iconImage != null) {
            //图标不使用全局日夜间滤色
            iconImage.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_add_shelf;
    }

    @Override
    public void updateUI() {
        boolean isNight = isNightMode();
        if (placeholderView != null) {
            // The color is 0xff100a08 at night and 0xfffdf0eb by day; each view is null-checked,
            // so ids missing from the layout are tolerated.
            placeholderView.setBackgroundColor(isNight ? 0xff100a08 : 0xfffdf0eb);
        }
        if (bannerLayout != null) {
            bannerLayout.setBackgroundResource(isNight ? R.drawable.novel_bg_reader_top_notice_view_800_night : R.drawable.novel_bg_reader_top_notice_view_800_day);
        }
        if (nightMaskView != null) {
            // The mask is shown only at night, and GONE by day so it takes no space.
            nightMaskView.setVisibility(isNight ? VISIBLE : GONE);
        }
    }

}
