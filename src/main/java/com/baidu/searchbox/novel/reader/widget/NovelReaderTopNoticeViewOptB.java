/*
 * Operation banner, style B, for the top of the novel reader: a single image with a night mask.
 * initViews binds both views and keeps the image out of the global color filter. updateNightMode
 * only toggles the mask, so the image never changes with the theme.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

/**
 * 运营小说阅读器顶部提示样式B
 */ 
public class NovelReaderTopNoticeViewOptB extends NovelReaderTopNoticeBaseView{
    public NovelContainerImageView imageView;

    public View nightMaskView;

    public NovelReaderTopNoticeViewOptB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_reader_top_notice_operation_b;
    }

    @Override
    public void initViews() {
        nightMaskView = findViewById(R.id.v_night_mask);
        imageView = findViewById(R.id.sd_img);

        // The image skips the shared filter, so the mask alone darkens it at night.
        if (imageView != null) {
            imageView.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public void updateNightMode() {
        boolean isNight = isNightMode();
        if (nightMaskView != null) {
            nightMaskView.setVisibility(isNight ? View.VISIBLE : View.GONE);
        }
    }
}
