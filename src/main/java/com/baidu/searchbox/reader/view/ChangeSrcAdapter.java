/*
 * Feeds a list view with rows for chapter sources, each showing a one-based index, the source text
 * and the chapter name in colors the caller sets. getView inflates a row and keeps its three text
 * views in a ViewHolder stored as the plain tag, and bindView fills them in. Each row also stores
 * its position under a keyed tag, so the one shared ItemClickListener can read it back and pass it
 * to the menu listener.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import lib.stats.tracker.click.ClickTracker;

public class ChangeSrcAdapter extends BaseAdapter {
    public BMenuView.MenuListener listener;
    public ArrayList<ChapterItem> items   = new ArrayList<>();

    public int srcColor;
    public int nameColor;
    public int indexColor;

    public final ItemClickListener clickListener = new ItemClickListener();

    public LayoutInflater inflater;

    public ChangeSrcAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setIndexColor(int indexColor) {
        this.indexColor = indexColor;
    }

    public void setListener(BMenuView.MenuListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current list is kept; no change notification is sent from
     * here.
     */
    public void setItems(ArrayList<ChapterItem> items) {
        if (items != null) {
            this.items = items;
        }
    }

    public void setSrcColor(int srcColor) {
        this.srcColor = srcColor;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Only newly inflated rows get a holder; recycled rows reuse the holder already set as
        // their plain tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bdreader_src_list_item, viewGroup, false);
            ViewHolder holder = new ViewHolder();
            holder.srcView = (TextView) convertView.findViewById(R.id.chapter_src);
            holder.indexView = (TextView) convertView.findViewById(R.id.src_index);
            holder.nameView = (TextView) convertView.findViewById(R.id.chapter_name);
            convertView.setTag(holder);
        }
        bindView(i,convertView);
        return convertView;
    }

    public final void bindView(int i, View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder != null) {
            holder.indexView.setTextColor(indexColor);
            // The shown index is one-based, so position 0 reads as 1.
            holder.indexView.setText(String.valueOf(i + 1));
            holder.srcView.setTextColor(srcColor);
            holder.srcView.setText(items.get(i).chapterSrc);
            holder.nameView.setTextColor(nameColor);
            holder.nameView.setText(items.get(i).chapterName);


            convertView.setBackgroundResource(R.drawable.bdreader_chapter_list_item_selector);
            int key = R.id.list_item_click_index;
            // The keyed tag sits beside the ViewHolder, so both survive recycling. It is rewritten
            // on every bind, so a reused row reports its current position.
            convertView.setTag(key, i);
            convertView.setOnClickListener(clickListener);
        }
    }

    public class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ClickTracker.trackClick(v);
            int key = R.id.list_item_click_index;
            Object tag = v.getTag(key);
            // Unboxes the position stored in bindView and hands it to the listener set through
            // setListener.
            int position = (int) tag;

            listener.onItemClick(position);
        }
    }

    public static class ViewHolder {
        public TextView srcView;
        public TextView indexView;
        public TextView nameView;
    }

    public static class ChapterItem {
        public String chapterSrc;
        public String chapterName;
    }

}
