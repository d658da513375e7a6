/*
 * Makes a SelectorTextView that also implements BaseListener, with no added behavior. The three
 * constructors pass their arguments straight to the superclass, so it can be built in code or
 * inflated from layout XML like its parent.
 */
package com.baidu.searchbox.noveladapter.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.ui.SelectorTextView;

import novel.sdk.app.BaseListener;

public class NovelSelectorTextView extends SelectorTextView implements BaseListener{
    public NovelSelectorTextView(Context context) {
        super(context);
    }

    public NovelSelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelSelectorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
