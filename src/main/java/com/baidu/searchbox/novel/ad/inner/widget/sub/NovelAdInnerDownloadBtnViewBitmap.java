package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

/**
 * The download button as drawn into the page bitmap: the same button with its sub title set from
 * the ad instead of from clicks.
 */
public class NovelAdInnerDownloadBtnViewBitmap extends NovelAdInnerDownloadBtnView {

    public NovelAdInnerDownloadBtnViewBitmap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_inner_download_btn_bitmap;
    }

    public void setDownloadBtnSubTitle(String subTitle) {
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
        }
    }
}
