package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

/**
 * A book in the shelf's list mode: the cover on the left, the text lines and progress beside it, the
 * check box on the right.
 */
public class NovelLinearBookShelfItemView extends AbsNovelBookShelfItemView {
    public NovelLinearBookShelfItemView(Context context) {
        super(context);
    }

    @Override
    public void buildLayout(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (12 * density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.addView(cover, new LinearLayout.LayoutParams((int) (54 * density), (int) (72 * density)));
        LinearLayout lines = column(context, title, subTitle, state, updateInfo, progressBar);
        LinearLayout.LayoutParams linesParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        linesParams.leftMargin = pad;
        row.addView(lines, linesParams);
        row.addView(newTag);
        row.addView(checkBox);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
