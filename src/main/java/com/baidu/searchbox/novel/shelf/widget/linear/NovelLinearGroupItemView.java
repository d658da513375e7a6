package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelShelfGroupItemView;

/**
 * A group in the shelf's linear mode.
 */
public class NovelLinearGroupItemView extends AbsNovelShelfGroupItemView {
    public NovelLinearGroupItemView(Context context) {
        super(context);
    }

    @Override
    public void buildLayout(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setPadding(pad, pad, pad, pad);
        box.addView(name);
        box.addView(count);
        box.addView(checkBox);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
