package com.baidu.searchbox.novel.operate.litereader.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import reader.model.ChapterRecord;

/**
 * A book recommended between the lite reader's pages: its name under a "recommended" label, in
 * day or night colours.
 */
public class BookRecommedView extends LinearLayout {
    public final TextView labelView;
    public final TextView nameView;
    public String itemType;
    public ChapterRecord item;

    public BookRecommedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        labelView = new TextView(context);
        labelView.setText("\u4e3a\u4f60\u63a8\u8350");
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(labelView);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(nameView);
        setNight(false);
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setNight(boolean night) {
        setBackgroundColor(night ? Color.rgb(0x22, 0x22, 0x22) : Color.rgb(0xF6, 0xF1, 0xE4));
        labelView.setTextColor(night ? Color.rgb(0x88, 0x88, 0x88) : Color.rgb(0x99, 0x8F, 0x80));
        nameView.setTextColor(night ? Color.rgb(0xCC, 0xCC, 0xCC) : Color.rgb(0x33, 0x2B, 0x20));
    }

    /** The book's name is the record's cid, as the detail page it opens is titled. */
    public void setData(ChapterRecord item) {
        this.item = item;
        nameView.setText(item == null ? "" : item.cid);
    }
}
