package com.baidu.searchbox.lightbrowser;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import java.util.List;

import app.core.browser.item.BrowserItemData;

/**
 * The bottom toolbar of a light-browser screen (BottomToolBarActivity): a row with a view for each
 * item, the item's icon in it (redtip_icon). getItemView(id) gives an item's view, setItemSelected(id, selected) marks it.
 */
public class BottomToolBar extends LinearLayout {
    public final List<BrowserItemData> items;

    public BottomToolBar(Context context, List<BrowserItemData> items, OnClickListener itemClick) {
        super(context);
        this.items = items;
        setOrientation(HORIZONTAL);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (BrowserItemData item : items) {
            if (item.view == null) {
                FrameLayout itemView = new FrameLayout(context);
                ImageView icon = new ImageView(context);
                icon.setId(R.id.redtip_icon);
                itemView.addView(icon, new FrameLayout.LayoutParams(height / 2, height / 2, Gravity.CENTER));
                item.view = itemView;
            }
            item.view.setTag(item);
            item.view.setOnClickListener(itemClick);
            addView(item.view, new LayoutParams(0, height, 1f));
        }
    }

    /** The view of the item with this id; null when the toolbar has none. */
    public View getItemView(int id) {
        for (BrowserItemData item : items) {
            if (item.id == id) {
                return item.view;
            }
        }
        return null;
    }

    /** Marks the item with this id as selected, or not. */
    public void setItemSelected(int id, boolean selected) {
        View view = getItemView(id);
        if (view != null) {
            view.setSelected(selected);
        }
    }
}
