package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import novel.reader.ad.view.ReaderAdViewProcessor;

/**
 * The root of the in-reader ad containers (the layouts the reader ad processor and the chapter-tail
 * ad inflate); it keeps the processor that fills it.
 */
public class NovelAdRootView extends RelativeLayout {
    public ReaderAdViewProcessor adViewProcessor;

    public NovelAdRootView(Context context) {
        super(context);
    }

    public NovelAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdViewProcessor(ReaderAdViewProcessor processor) {
        this.adViewProcessor = processor;
    }
}
