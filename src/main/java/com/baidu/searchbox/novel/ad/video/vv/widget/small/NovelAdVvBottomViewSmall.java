package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

/**
 * The bottom banner of a vertical video ad in its small style; it binds as the large one does.
 */
public class NovelAdVvBottomViewSmall extends NovelAdVvBottomViewLarge {

    public NovelAdVvBottomViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
