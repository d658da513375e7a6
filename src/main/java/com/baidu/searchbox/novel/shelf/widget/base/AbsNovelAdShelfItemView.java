package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import app.novel.discovery.ui.BaseNovelTask;

/**
 * An ad row of the shelf (row type 2): its title and text; in edit mode a check box marks it for
 * removal (the row's cancelled flag).
 */
public abstract class AbsNovelAdShelfItemView extends NovelBaseShelfItemView {
    public TextView title;
    public TextView text;
    public CheckBox checkBox;

    public AbsNovelAdShelfItemView(Context context) {
        super(context);
        title = new TextView(context);
        text = new TextView(context);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setVisibility(GONE);
        buildLayout(context);
    }

    /** Places the parts built above into this view. */
    public abstract void buildLayout(Context context);

    public void setCheckBoxSelected(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public void showData() {
        if (!(data instanceof BaseNovelTask)) {
            return;
        }
        BaseNovelTask ad = (BaseNovelTask) data;
        title.setText(ad.itemTitle);
        text.setText(ad.itemSubTitle);
        checkBox.setVisibility(showCheckBox ? VISIBLE : GONE);
    }
}
