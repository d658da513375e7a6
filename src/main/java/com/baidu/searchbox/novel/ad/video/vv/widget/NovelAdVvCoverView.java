package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCoverViewLarge;

/**
 * The poster cover of a vertical video ad in the reader (cover_view and its bitmap copy).
 */
public class NovelAdVvCoverView extends NovelAdVvCoverViewLarge {

    public NovelAdVvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the poster url and whether the placeholder shows, then loads the poster through the
     * theme refresh.
     */
    public void bindCover(boolean showPoster, String url) {
        this.showPlaceholder = showPoster;
        this.coverUrl = url;
        refreshTheme();
    }
}
