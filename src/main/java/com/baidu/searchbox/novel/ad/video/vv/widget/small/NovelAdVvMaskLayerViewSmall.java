package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

/**
 * The mask over a vertical video ad in its small style (non-video items, VIP users, or track info
 * shown); it lays out as the large one does.
 */
public class NovelAdVvMaskLayerViewSmall extends NovelAdVvMaskLayerViewLarge {

    public NovelAdVvMaskLayerViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
