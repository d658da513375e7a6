package com.baidu.searchbox.novel.shelf.widget.grid;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

/**
 * A book in the shelf's grid mode: the cover with the new tag and check box over its corners, the
 * title and state under it.
 */
public class NovelGridBookShelfItemView extends AbsNovelBookShelfItemView {
    public NovelGridBookShelfItemView(Context context) {
        super(context);
    }

    @Override
    public void buildLayout(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout coverFrame = new FrameLayout(context);
        coverFrame.addView(cover, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * density)));
        coverFrame.addView(newTag, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        coverFrame.addView(checkBox, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        LinearLayout cell = column(context, coverFrame, title, state, progressBar);
        addView(cell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
