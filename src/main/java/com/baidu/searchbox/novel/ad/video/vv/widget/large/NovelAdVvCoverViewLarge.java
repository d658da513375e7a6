/*
 * A variant of the mask layer that adds a cover image for a large-mode video ad. It inflates its
 * own layout and reloads the cover every time the theme is refreshed.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import novel.reader.ad.view.AdImageLoader;

/**
 * Cover image layer of a video ad in large mode
 */
@Deprecated
public class NovelAdVvCoverViewLarge extends NovelAdVvMaskLayerViewLarge {

    public NovelAdVvCoverViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super.initViews runs first, so the parent's children are found before the cover image.
     */
    @Override
    public void initViews() {
        super.initViews();
        coverImage = (NovelContainerImageView) findViewById(R.id.cover_image);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_cover_large;
    }

    @Override
    public void refreshTheme() {
        super.refreshTheme();
        if (coverImage != null) {
            // coverUrl and showPlaceholder must be set before refreshTheme runs, and the negation
            // of showPlaceholder is what gets passed as the third argument.
            AdImageLoader.loadNovelImage(coverImage, coverUrl, !showPlaceholder);
        }
    }

    public NovelContainerImageView coverImage;
    public String coverUrl;
    /**
     * Passed to AdImageLoader.loadNovelImage in inverted form.
     */
    public boolean showPlaceholder;
}
