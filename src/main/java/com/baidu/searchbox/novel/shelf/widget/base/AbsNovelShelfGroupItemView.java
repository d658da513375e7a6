/*
 * Shows one shelf group row: subclasses arrange the name, book count and edit check box in
 * buildLayout, and showData fills them from a GroupItem.
 */
package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import app.core.novel.business.main.entity.GroupItem;

/**
 * A group on the shelf: its name and how many books it holds.
 */
public abstract class AbsNovelShelfGroupItemView extends NovelBaseShelfItemView {
    public TextView name;
    public TextView count;
    public CheckBox checkBox;

    public AbsNovelShelfGroupItemView(Context context) {
        super(context);
        name = new TextView(context);
        count = new TextView(context);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setVisibility(GONE);
        buildLayout(context);
    }

    /** Places the parts built above into this view. */
    public abstract void buildLayout(Context context);

    @Override
    public void clearView() {
        // The check box is left as it was.
        name.setText(null);
        count.setText(null);
    }

    @Override
    public void showData() {
        // A row bound to anything but a GroupItem keeps whatever it showed before.
        if (!(data instanceof GroupItem)) {
            return;
        }
        GroupItem group = (GroupItem) data;
        name.setText(group.groupName);
        // A null book list shows a count of 0.
        count.setText(String.valueOf(group.books != null ? group.books.size() : 0));
        checkBox.setVisibility(showCheckBox ? VISIBLE : GONE);
    }
}
