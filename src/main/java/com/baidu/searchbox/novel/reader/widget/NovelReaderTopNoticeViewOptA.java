/*
 * Operation banner, style A, for the top of the novel reader: background, icon and
 * button-background images with title, description and button texts. initViews binds the children
 * and excludes all three images from the global color filter. updateNightMode sets the placeholder
 * color, switches the background between a bundled night drawable and the remote imageUrl, and
 * toggles the night mask. imageUrl must be assigned before updateNightMode runs for the background
 * to change at all.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

/**
 * 运营小说阅读器顶部提示 样式A
 */
public class NovelReaderTopNoticeViewOptA extends NovelReaderTopNoticeBaseView{
    public NovelContainerImageView backgroundImageView;
    public NovelContainerImageView iconImageView;
    public NovelContainerImageView buttonBgImageView;

    public TextView titleView;
    public TextView descView;
    public TextView buttonView;

    public View topPlaceholderView;
    public View nightMaskView;

    /**
     * Address of the daytime background image, assigned from outside. If it is null or empty,
     * updateNightMode leaves the background untouched in both modes.
     */
    public String imageUrl;

    public NovelReaderTopNoticeViewOptA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_reader_top_notice_operation_a;
    }

    @Override
    public void initViews() {
        topPlaceholderView = findViewById(R.id.v_top_placeholder_view);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        buttonView = findViewById(R.id.tv_button);
        nightMaskView = findViewById(R.id.v_night_mask);
        backgroundImageView = findViewById(R.id.sd_background);
        iconImageView = findViewById(R.id.sd_icon);
        buttonBgImageView = findViewById(R.id.sd_button_bg);

        if(backgroundImageView != null){
            backgroundImageView.setUseGlobalColorFilter(false);
        }
        if(iconImageView != null){
            iconImageView.setUseGlobalColorFilter(false);
        }
        if(buttonBgImageView != null){
            buttonBgImageView.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public void updateNightMode() {
        boolean isNightMode = isNightMode();
        if(topPlaceholderView != null){
            topPlaceholderView.setBackgroundColor(isNightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }

        // The emptiness check also gates the night drawable, so a notice without an imageUrl never
        // receives the night background either.
        if(backgroundImageView != null && !TextUtils.isEmpty(imageUrl)){
            if(isNightMode) {
                backgroundImageView.setImageResource(R.drawable.novel_bg_reader_top_notice_operate_a_night);
            }else{
                // The URI is set again on every switch back to day mode, so the remote image is
                // requested after each toggle.
                backgroundImageView.setImageURI(imageUrl);
            }
        }

        // Shown only at night, on top of images that skip the global color filter.
        if(nightMaskView != null){
            nightMaskView.setVisibility(isNightMode ? View.VISIBLE : View.GONE);
        }
    }

}
