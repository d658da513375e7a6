/*
 * A TextView for an ad title; setTitle only sets its text, and both constructors pass straight to
 * TextView.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The title line of an in-reader ad card. */
public class NovelAdInnerTitleView extends TextView {

    public NovelAdInnerTitleView(Context context) {
        super(context);
    }

    public NovelAdInnerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
