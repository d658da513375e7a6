/*
 * Shows a background image loaded from a URL inside a custom view whose layout supplies the image
 * view. setImageUrl stores the URL and loads it at once, and updateTheme repeats the load, so a
 * URL set before findViews has located the image view is still applied whenever updateTheme runs
 * later.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.discovery.ui.NovelLog;
import app.novel.image.ImageLoader;

public class NovelAdHvBlurBgView extends BaseNovelCustomView {

    public NovelContainerImageView blurBgImage;

    public String imageUrl;

    public NovelAdHvBlurBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateTheme() {
        // Nothing loads without the image view or with a null or empty URL.
        if (blurBgImage == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        try {
            Uri uri = Uri.parse(imageUrl);
            // Parsing or display errors are logged rather than thrown.
            ImageLoader.getInstance().displayImage(uri, blurBgImage);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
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
    public void bindClickListeners() {

    }

    @Override
    public boolean shouldClipChildren() {
        return false;
    }

    @Override
    public void findViews() {
        blurBgImage = this.findViewById(R.id.sdv_blur_bg);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.novel_view_ad_hv_blur_bg;
    }

    public Drawable getDrawable() {
        // Returns null until findViews has found the image view.
        if (blurBgImage != null) {
            return blurBgImage.getDrawable();
        }
        return null;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        updateTheme();
    }
}
