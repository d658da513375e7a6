package com.baidu.searchbox.novel.shelf.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of a shelf row (book, group, ad, header or footer view).
 */
public class NovelViewHolder extends RecyclerView.ViewHolder {
    public Context context;

    public NovelViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /** A holder of an empty row, for a position no adapter can fill. */
    public NovelViewHolder(Context context) {
        this(context, new View(context));
    }
}
