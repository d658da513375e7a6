/*
 * Shows a book cover in the reader catalogue: setImageUrl stores the URL, and updateUI loads it
 * into the cover image once that image view exists.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.searchbox.discovery.novel.view.NovelTemplateImageCover;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class NovelReaderCatalogueCoverImageView extends BaseNovelCustomView {
    public NovelTemplateImageCover coverImage;
    public String imageUrl;

    public NovelReaderCatalogueCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {

    }

    @Override
    public boolean isThemeEnabled() {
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
        coverImage = findViewById(R.id.sdv_image_view);
        // coverImage has no null check here, so the layout must contain sdv_image_view.
        coverImage.setStrokeColor(NovelAdUtils.getColorById(R.color.GC59));
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_catalogue_cover_image;
    }

    @Override
    public void updateUI() {
        // A null or empty URL, or a missing image view, leaves the current image unchanged.
        if (coverImage != null && !TextUtils.isEmpty(imageUrl)) {
            coverImage.setImageURI(imageUrl);
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // Applies the URL at once; if the image view is not found yet, the stored URL is loaded
        // the next time updateUI runs with it present.
        updateUI();
    }
}
