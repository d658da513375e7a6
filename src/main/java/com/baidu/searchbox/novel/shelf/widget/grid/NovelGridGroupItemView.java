package com.baidu.searchbox.novel.shelf.widget.grid;

import android.content.Context;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelShelfGroupItemView;

/**
 * A group in the shelf's grid mode.
 */
public class NovelGridGroupItemView extends AbsNovelShelfGroupItemView {
    public NovelGridGroupItemView(Context context) {
        super(context);
    }

    @Override
    public void buildLayout(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.addView(name);
        box.addView(count);
        box.addView(checkBox);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
